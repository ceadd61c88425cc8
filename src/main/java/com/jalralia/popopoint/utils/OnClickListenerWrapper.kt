/*
 * Open click listener whose onClick does nothing unless a subclass overrides it.
 */
package com.jalralia.popopoint.utils

import android.content.Context
import android.view.View

open class OnClickListenerWrapper(context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
