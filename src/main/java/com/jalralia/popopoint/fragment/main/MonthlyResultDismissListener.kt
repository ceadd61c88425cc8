/*
 * Click handler that runs the base wrapper's click handling and then closes the monthly-result
 * dialog, leaving the current page unchanged.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class MonthlyResultDismissListener(
    private val alert: AlertDialog,
    context: Context
) : OnClickListenerWrapper(context) {

    override fun onClick(v: View) {
        super.onClick(v)
        alert.dismiss()
    }

}
