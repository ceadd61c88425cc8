package com.jalralia.popopoint.fragment.coupon

import android.content.Context
import android.view.View
import com.jalralia.popopoint.utils.OnClickListenerWrapper

/**
 * A welcome-reward coupon is used at the counter by scanning the store's QR code.
 */
internal class WelcomeRewardClickListener(
    private val fragment: CouponDetailFragment,
    context: Context
) : OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)
        fragment.navOffLineScanFragment()
    }
}
