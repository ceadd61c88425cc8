/*
 * Click handler that runs the wrapper's shared click handling, then asks the coupon detail
 * fragment to launch the app or its store page.
 */
package com.jalralia.popopoint.fragment.coupon

import android.content.Context
import android.view.View

import com.jalralia.popopoint.utils.OnClickListenerWrapper

class AppLaunchClickListener(private val fragment: CouponDetailFragment, context: Context) : OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)
        fragment.launchAppOrStore()
    }

}
