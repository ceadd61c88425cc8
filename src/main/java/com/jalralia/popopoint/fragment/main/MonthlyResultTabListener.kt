/*
 * Click handler for the monthly-result dialog: after the base wrapper's click handling, it
 * dismisses the dialog and then moves the fragment's view pager to the wallet page.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class MonthlyResultTabListener(
    private val alert: AlertDialog,
    private val fragment: MainFragment,
    context: Context
) : OnClickListenerWrapper(context) {

    override fun onClick(v: View) {
        super.onClick(v)
        alert.dismiss()
        fragment.viewPager.currentItem = MainActivity.POSITION_WALLET
    }

}
