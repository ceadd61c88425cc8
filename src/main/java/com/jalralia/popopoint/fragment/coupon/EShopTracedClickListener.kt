/*
 * Click handler that branches the same way as the plain e-shop listener. A usable coupon also
 * records the redeem-click trace before the e-shop URL opens; an unusable one goes to store
 * confirmation with no trace.
 */
package com.jalralia.popopoint.fragment.coupon

import android.content.Context
import android.view.View
import com.jalralia.popopoint.utils.OnClickListenerWrapper

internal class EShopTracedClickListener(
    private val fragment: CouponDetailFragment,
    private val eShopUrl:String?,
    context: Context
): OnClickListenerWrapper(context) {

    override fun onClick(v: View) {
        super.onClick(v)
        when {
            fragment.isUseAble -> {
                fragment.traceFoodTicketRedeemClicked()
                fragment.launchWebViewIfUrlExist(eShopUrl)
            }
            else -> fragment.navStoreConfirmFragment()
        }
    }
}
