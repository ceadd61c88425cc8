/*
 * Forwards a main-page item click, with its config and optional data, to the fragment, which picks
 * the action from the content type.
 */
package com.jalralia.popopoint.fragment.main

import com.jalralia.popopoint.adapter.MainPageAdapter
import com.jalralia.popopoint.model.Data
import com.jalralia.popopoint.model.MainConfig

class MainPageItemClickListener(
    private val fragment: MainFragment
): MainPageAdapter.OnItemClickListener {

    override fun onClick(mainConfig: MainConfig, data: Data?) {
        fragment.clickEventBaseOnContentType(mainConfig, data)
    }
}
