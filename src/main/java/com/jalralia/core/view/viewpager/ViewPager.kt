package com.jalralia.core.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * ViewPager whose swiping can be switched on and off.
 */
class ViewPager : androidx.viewpager.widget.ViewPager {
    // Tracks the swipe state (swipe is enabled by default)
    private var isSwipeEnabled = true

    /**
     * A null context throws NullPointerException here.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    /**
     * Returning false when disabled leaves touches with the child views and never starts a page
     * drag.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Check if swipe is enabled
        return if (isSwipeEnabled) {
            // Swipe is enabled, proceed with default behavior
            super.onInterceptTouchEvent(event)
        } else {
            // Swipe is disabled, ignore touch events
            false
        }
    }

    /**
     * When disabled, the pager never consumes the touch, so swipes do not move pages.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Check if swipe is enabled
        return if (isSwipeEnabled) {
            // Swipe is enabled, proceed with default behavior
            super.onTouchEvent(event)
        } else {
            // Swipe is disabled, ignore touch events
            false
        }
    }

    // Method to enable or disable swipe
    public fun setSwipeEnabled(enabled: Boolean) {
        // Checked on each touch event, so the change applies from the next event on.
        isSwipeEnabled = enabled
    }
}
