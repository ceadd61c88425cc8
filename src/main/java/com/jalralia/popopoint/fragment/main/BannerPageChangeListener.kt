/*
 * Keeps the fragment's page indicator in step with its banner by handling only page selection;
 * both scroll callbacks are empty.
 */
package com.jalralia.popopoint.fragment.main

import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils

class BannerPageChangeListener(
    private val fragment: MainFragment
): OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        val isInfiniteLoop = fragment.banner.isInfiniteLoop
        // getRealPosition turns the banner's currentItem into an index among its realCount pages,
        // taking the infinite-loop setting into account.
        val realPosition = BannerUtils.getRealPosition(
            isInfiniteLoop,
            fragment.banner.currentItem,
            fragment.banner.realCount
        )
        fragment.indicator.onPageChanged(fragment.banner.realCount, realPosition)
    }
}
