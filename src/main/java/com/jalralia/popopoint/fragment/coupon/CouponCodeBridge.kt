package com.jalralia.popopoint.fragment.coupon

import android.webkit.JavascriptInterface
import com.jalralia.popopoint.utils.Util

// Exposed to the coupon page's JavaScript so it can copy the coupon code.
internal class CouponCodeBridge(private val fragment: CouponDetailFragment) {
    /**
     * Only methods carrying this annotation can be called from the page's JavaScript.
     */
    @JavascriptInterface
    fun copy(code: String) {
        Util.copyCouponCode(fragment.rootView.context, code)
    }
}
