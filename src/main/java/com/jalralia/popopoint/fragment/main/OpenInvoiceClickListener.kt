/*
 * Opens ContentActivity on the "PAGE_INVOICE" screen after the wrapper's own click step runs.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Context
import android.content.Intent
import android.view.View

import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class OpenInvoiceClickListener(
    private val fragment: MainFragment,
    context: Context
): OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)

        val intent = Intent(fragment.requireContext(), ContentActivity::class.java)
        intent.putExtra("type", "PAGE_INVOICE")
        // Only the type extra is set, and the activity is started from the fragment rather than
        // through MainActivity.launch.
        fragment.startActivity(intent)
    }
}
