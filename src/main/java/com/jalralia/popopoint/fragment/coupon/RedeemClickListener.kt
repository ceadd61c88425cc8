/*
 * Handles the redeem button by chaining callbacks: a confirmation step, then a clerk check that
 * yields a code, then an offline redemption request through the fragment's view model. A trace
 * event is recorded at each step. While the request flow runs, a loading state is shown. On
 * success the coupon page reloads and the button is disabled.
 */
package com.jalralia.popopoint.fragment.coupon

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.clerkCheck
import com.jalralia.popopoint.utils.confirmRedeemCoupon
import com.jalralia.popopoint.utils.redeemCouponSuccess
import com.jalralia.popopoint.utils.welcomeRewardExchangeFail
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

internal class RedeemClickListener(
    private val fragment: CouponDetailFragment,
    context: Context
) : OnClickListenerWrapper(context) {

    override fun onClick(v: View) {
        super.onClick(v)
        fragment.traceFoodTicketRedeemClicked()
        fragment.requireContext().confirmRedeemCoupon {
            fragment.traceFoodTicketCodeInputViewed()
            fragment.requireContext()
                .clerkCheck(fragment.coupon.ticket) { s: String ->
                    fragment.traceFoodTicketCodeSubmitted()
                    // The job is kept on the fragment. launchWhenCreated suspends the block while
                    // the fragment's lifecycle is below CREATED.
                    fragment.redeemJob = fragment.lifecycleScope.launchWhenCreated {
                        val containStr = SharedPreferenceUtils.brands
                        // Finds the cached brand whose id equals the coupon's brand_id. If none
                        // matches, restaurant_name falls back to an empty name.
                        val brandName = containStr.find { it.id == fragment.coupon.brand_id }
                        // restaurant_id reuses brand_id, and restaurant_code is the text the clerk
                        // check passed back.
                        val couponId = fragment.couponViewModel.offlineRedeem(
                            mapOf(
                                "brand_id" to fragment.coupon.brand_id,
                                "ticket_id" to fragment.coupon.ticket_id,
                                "coupon_id" to fragment.coupon.id,
                                "code" to fragment.coupon.code,
                                "restaurant_id" to fragment.coupon.brand_id,
                                "restaurant_name" to (brandName?.name ?: ""),
                                "restaurant_code" to s
                            )
                        )
                        couponId
                            .onStart { fragment.showLoading() }
                            .catch {
                                fragment.requireContext().welcomeRewardExchangeFail {}
                                fragment.hideLoading()
                            }
                            .collectLatest {
                                fragment.hideLoading()
                                // Reloads this coupon's page with the stored token and disables
                                // the redeem button.
                                val url =
                                    "https://coupons-api.example/coupons/v1/" +
                                        fragment.coupon.id +
                                        "?api_token=" + SharedPreferenceUtils.token

                                fragment.wvCoupon.loadUrl(url)
                                fragment.ecBtn.isEnabled = false
                                // The success dialog appears only when the response carries a
                                // redeem_reward. Its callbacks hand off to the fragment's
                                // first-redeem and app-review handling.
                                it.redeem_reward?.let {
                                    fragment.requireContext().redeemCouponSuccess(
                                        onConnectInAppReview = {
                                            fragment.handleFirstTimeRedeemSuccess()
                                        },
                                        onFinish = {
                                            fragment.reviewApp()
                                        }
                                    )
                                }
                            }
                    }
                }
        }

        // This sits outside every callback, so it is recorded on each click whether or not the
        // redemption goes ahead.
        fragment.traceEvent(TraceTool.Event.ITEM_WRITEOFF, TraceTool.EventContent.None)
    }
}
