/*
 * Submits an offline redemption of the fragment's coupon after a restaurant code is entered, and
 * works as a callback that receives that code. It builds a request map from the coupon and from a
 * brand name looked up in the stored brands. It then collects the view model's redeem flow inside
 * the fragment's lifecycle scope. The loading indicator is shown when the flow starts and hidden
 * on both the error path and the success path. On success it logs a redeemed event, reloads the
 * coupon web view, relabels the button and points it at store confirmation. On failure it logs an
 * error event and shows a failure dialog.
 */
package com.jalralia.popopoint.fragment.coupon

import androidx.lifecycle.lifecycleScope
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.redeemCouponSuccess
import com.jalralia.popopoint.utils.welcomeRewardExchangeFail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

/**
 * Implementing Function1 of String lets an instance be passed wherever a callback taking the
 * entered code is expected.
 */
internal class RedeemCodeHandler(
    private val fragment: CouponDetailFragment
) : Function1<String, Unit> {
    override fun invoke(restaurantCode: String) {
        fragment.traceFoodTicketCodeSubmitted()
        // The job is stored on the fragment so code there can reach it, and launchWhenCreated
        // suspends the block while the lifecycle is below CREATED.
        fragment.redeemJob =
            fragment.lifecycleScope.launchWhenCreated {
                val brands = SharedPreferenceUtils.brands
                val brandItem = brands.firstOrNull { it.id == fragment.coupon.brand_id }
                // If no stored brand matches the coupon's brand_id, an empty name is sent instead
                // of failing.
                val restaurantName = brandItem?.name ?: ""
                val params =
                    mapOf(
                        "brand_id" to fragment.coupon.brand_id,
                        "ticket_id" to fragment.coupon.ticket_id,
                        "coupon_id" to fragment.coupon.id,
                        "code" to fragment.coupon.code,
                        "restaurant_id" to fragment.coupon.brand_id,
                        "restaurant_name" to restaurantName,
                        "restaurant_code" to restaurantCode
                    )
                fragment.couponViewModel
                    .offlineRedeem(body = params)
                    .onStart { fragment.showLoading() }
                    .catch { e ->
                        fragment.coupon.ticket?.let { ticket ->
                            fragment.traceEvent(
                                event = TraceTool.Event.FOOD_TICKET_CODE_ERROR,
                                content =
                                    TraceTool.EventContent.FoodTicketCodeError(
                                        name = ticket.title,
                                        category = "",
                                        brand = ticket.brand_id ?: "Non",
                                        originalPrice = ticket.amount,
                                        discountedPrice = ticket.discount_amount ?: 0,
                                        pointsCost = ticket.point,
                                        ticketID = ticket.id,
                                        ticketType = ticket.type.value.toString()
                                    )
                            )
                        }
                        fragment.requireContext().welcomeRewardExchangeFail { }
                        fragment.hideLoading()
                    }.collectLatest { body ->
                        fragment.coupon.ticket?.let { ticket ->
                            fragment.traceEvent(
                                event = TraceTool.Event.FOOD_TICKET_REDEEMED,
                                content =
                                    TraceTool.EventContent.FoodTicketRedeemed(
                                        name = ticket.title,
                                        category = "",
                                        brand = ticket.brand_id ?: "Non",
                                        originalPrice = ticket.amount,
                                        discountedPrice = ticket.discount_amount
                                                ?: 0,
                                        pointsCost = ticket.point,
                                        ticketID = ticket.id,
                                        ticketType = ticket.type.value.toString()
                                    )
                            )
                        }
                        fragment.hideLoading()
                        // Reloads the coupon page for this coupon id with the stored token, so the
                        // web view shows the state after redemption.
                        fragment.wvCoupon.loadUrl("https://api.rewards.example/coupons/v1/${fragment.coupon.id}?api_token=${SharedPreferenceUtils.token}")
                        fragment.ecBtn.setText("再兌換一次")
                        // The success dialog appears only when the response carries redeem_reward;
                        // its two callbacks lead to the fragment's first-redeem handling and to
                        // the app review.
                        body.redeem_reward?.let {
                            fragment.requireContext().redeemCouponSuccess({
                                fragment.handleFirstTimeRedeemSuccess()
                            }, {
                                fragment.reviewApp()
                            })
                        }
                        // Replaces the button's click listener on the main dispatcher, so after a
                        // successful redeem a tap opens the store confirmation screen.
                        withContext(Dispatchers.Main) {
                            fragment.ecBtn.setOnClickListener { v ->
                                fragment.navStoreConfirmFragment()
                            }
                        }
                    }
            }
    }
}
