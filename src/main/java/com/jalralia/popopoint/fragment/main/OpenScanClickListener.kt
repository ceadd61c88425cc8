/*
 * Opens ContentActivity on the "PAGE_SCAN" screen after the wrapper's own click step runs.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Context
import android.content.Intent
import android.view.View

import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class OpenScanClickListener(
    private val fragment: MainFragment,
    context: Context
): OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)

        val intent = Intent(fragment.requireContext(), ContentActivity::class.java)
        intent.putExtra("type", "PAGE_SCAN")
        // No isCarrier extra is passed, and the activity starts from the fragment, not through
        // MainActivity.launch.
        fragment.startActivity(intent)
    }
}
