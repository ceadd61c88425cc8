/*
 * Slides each ViewPager2 page down by its own height times its distance from the centre, so
 * neighbouring pages sit below.
 */
package com.jalralia.popopoint

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ScanPageTransformer: ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val width = page.width
        val height = page.height

        page.translationY = height * Math.abs(position)
    }
}
