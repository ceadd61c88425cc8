/*
 * When the main page's "more" is clicked, switches the fragment's view pager to the
 * MainActivity.POSITION_SHOP tab.
 */
package com.jalralia.popopoint.fragment.main

import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.adapter.MainPageAdapter

class MainPageMoreClickListener(
    private val fragment: MainFragment
): MainPageAdapter.OnMoreClickListener {
    override fun onClick() {
        fragment.viewPager.currentItem = MainActivity.POSITION_SHOP
    }
}
