/*
 * Opens ContentActivity on the coupon record page when the record button is clicked, after
 * OnClickListenerWrapper's own click handling runs.
 */
package com.jalralia.popopoint.fragment.coupon

import android.content.Context
import android.content.Intent
import android.view.View
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class CouponRecordClickListener(private val couponFragment: CouponFragment, context: Context) :
    OnClickListenerWrapper(context) {

    override fun onClick(v: View) {
        super.onClick(v)
        couponFragment.startActivity(
            Intent(couponFragment.requireContext(), ContentActivity::class.java).apply {
                putExtra("type", "PAGE_COUPON_RECORD")
            })
    }
}
