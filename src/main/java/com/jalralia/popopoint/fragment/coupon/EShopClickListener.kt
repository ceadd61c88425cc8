/*
 * Click handler for the coupon's e-shop button. If the fragment reports the coupon as usable, it
 * opens the e-shop URL; otherwise it navigates to the store confirmation screen.
 */
package com.jalralia.popopoint.fragment.coupon

import android.content.Context
import android.view.View
import com.jalralia.popopoint.utils.OnClickListenerWrapper

internal class EShopClickListener(
    private val fragment: CouponDetailFragment,
    private val eShopUrl: String?,
    context: Context
): OnClickListenerWrapper(context) {

    override fun onClick(v: View) {
        super.onClick(v)
        when {
            fragment.isUseAble -> fragment.launchWebViewIfUrlExist(eShopUrl)
            else -> fragment.navStoreConfirmFragment()
        }
    }
}
