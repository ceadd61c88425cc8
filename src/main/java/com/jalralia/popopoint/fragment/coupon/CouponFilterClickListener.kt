/*
 * Opens a single-choice sort dialog for the coupon list and passes the confirmed choice to
 * CouponFragment.sortCoupons. The options come from the brand array or the food array, depending
 * on which tab button is activated.
 */
package com.jalralia.popopoint.fragment.coupon

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.jalralia.popopoint.R
import com.jalralia.popopoint.utils.OnClickListenerWrapper

internal class CouponFilterClickListener(private val couponFragment: CouponFragment, context: Context):
    OnClickListenerWrapper(context) {

    override fun onClick(v: View) {
        super.onClick(v)
        // The brand tab is checked first, so the food array is used whenever btnBrandCoupon is not
        // activated.
        val filterList = if (couponFragment.btnBrandCoupon.isActivated)
        couponFragment.resources.getStringArray(R.array.wallet_brand_coupon_filter)
        else
        couponFragment.resources.getStringArray(R.array.wallet_food_coupon_filter)

        // A tapped row writes filterTypeIndex at once, so it stays changed even if Cancel is
        // pressed. Only Confirm re-sorts. The dialog cannot be dismissed by back or an outside
        // touch.
        AlertDialog.Builder(couponFragment.requireContext())
            .setTitle(couponFragment.getString(R.string.wallet_filter_dialog_title))
            .setSingleChoiceItems(filterList, couponFragment.filterTypeIndex) { _, typeIndex ->
                couponFragment.filterTypeIndex = typeIndex
            }
            .setPositiveButton(couponFragment.getString(R.string.wallet_filter_dialog_confirm)) { _, _ ->
                couponFragment.sortCoupons(filterList, couponFragment.filterTypeIndex)
            }
            .setNegativeButton(couponFragment.getString(R.string.wallet_filter_dialog_cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .setCancelable(false)
            .show()
    }
}
