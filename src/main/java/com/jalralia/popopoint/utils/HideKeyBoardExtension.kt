/*
 * Dismisses the soft keyboard from a fragment, an activity or any context; the fragment and
 * activity variants find a view and pass it to the Context version.
 */
package com.jalralia.popopoint.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard(){
    // A fragment with no view yet does nothing.
    this.view?.let {
        activity?.hideKeyboard(it)
    }
}
fun Activity.hideKeyboard(){
    // With nothing focused, a new unattached View is used, whose window token is null.
    hideKeyboard(currentFocus ?: View(this))
}
fun Context.hideKeyboard(view: View){
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
