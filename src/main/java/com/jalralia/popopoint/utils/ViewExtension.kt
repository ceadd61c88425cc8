/*
 * Converts between dp and pixels using screen density; pxToDp truncates toward zero.
 */
package com.jalralia.popopoint.utils

import android.view.View

fun View.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

fun View.pxToDp(px: Float): Int = (px / resources.displayMetrics.density).toInt()
