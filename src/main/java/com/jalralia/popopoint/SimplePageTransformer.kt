/*
 * Sets every page's vertical offset to zero, which undoes any translation left by a previous
 * transformer.
 */
package com.jalralia.popopoint

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class SimplePageTransformer: ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val width = page.width
        val height = page.height

        page.translationY = 0.0F
    }
}
