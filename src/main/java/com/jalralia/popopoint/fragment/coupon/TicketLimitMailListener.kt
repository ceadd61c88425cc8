/*
 * Mail button handler for the ticket-limit alert. It builds a message body from the stored profile
 * and device details, passes it to the mail helper, then closes the dialog.
 */
package com.jalralia.popopoint.fragment.coupon

import android.content.Context
import android.os.Build
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util

class TicketLimitMailListener(private val view: View, private val alert: AlertDialog, context: Context) : OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)

        val profile = SharedPreferenceUtils.me
        var body = "\n使用者帳號：${profile?.profile?.username.orEmpty()}\n"

        // A null profile leaves the username blank and skips the carrier line. The carrier line is
        // added only when the carrier is valid.
        if (profile?.invoice_carrier?.is_valid == true)
            body += "載具號碼：${profile.invoice_carrier.code}\n"
        body += "手機型號：${Build.MANUFACTURER}-${Build.MODEL}\n手機作業系統:${Build.VERSION.SDK_INT}\n應用程式版本：58"
        // The context comes from the root of the view given at construction, not from the clicked
        // view.
        Util.mailTo(view!!.rootView.context, "核銷問題", body)
        alert.dismiss()
    }

}
