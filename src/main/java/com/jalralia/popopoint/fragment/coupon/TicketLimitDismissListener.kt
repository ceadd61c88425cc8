/*
 * Click handler for the ticket-limit alert that runs the wrapper's click handling, then dismisses
 * the dialog it was built with.
 */
package com.jalralia.popopoint.fragment.coupon

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.jalralia.popopoint.utils.OnClickListenerWrapper

class TicketLimitDismissListener(private val alert: AlertDialog, context: Context) : OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)
        alert.dismiss()
    }

}
