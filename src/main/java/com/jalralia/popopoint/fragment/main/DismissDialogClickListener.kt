/*
 * Click handler that runs the shared OnClickListenerWrapper step first, then closes the given
 * dialog.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.jalralia.popopoint.utils.OnClickListenerWrapper

class DismissDialogClickListener(
    private val dialog: AlertDialog,
    context: Context
): OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)

        dialog.dismiss()
    }
}
