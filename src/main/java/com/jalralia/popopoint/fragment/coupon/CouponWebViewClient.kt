/*
 * Each time a page finishes loading in the WebView, this hands that view to the fragment's
 * jsInjection.
 */
package com.jalralia.popopoint.fragment.coupon

import android.webkit.WebView
import android.webkit.WebViewClient

internal class CouponWebViewClient(val fragment: CouponDetailFragment): WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        fragment.jsInjection(view)
    }
}
