/*
 * Opens ContentActivity on the "PAGE_MY" screen once the wrapper's own click step has run.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Context
import android.content.Intent
import android.view.View

import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class MyPageClickListener(
    private val fragment: MainFragment,
    context: Context
): OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)

        val intent = Intent(fragment.requireContext(), ContentActivity::class.java)
        intent.putExtra("type", "PAGE_MY")
        // Started directly from the fragment, unlike FlagClickListener, which goes through
        // MainActivity.launch.
        fragment.startActivity(intent)
    }
}
