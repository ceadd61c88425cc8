/*
 * Click handler for a daily-result dialog: after the base wrapper's click handling runs, it closes
 * the dialog and switches the fragment's view pager to the shop page.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class DailyResultClickListener(
    private val alert: AlertDialog,
    private val fragment: MainFragment,
    context: Context
): OnClickListenerWrapper(context) {

    override fun onClick(v: View) {
        super.onClick(v)
        alert.dismiss()
        fragment.viewPager.currentItem = MainActivity.POSITION_SHOP
    }

}
