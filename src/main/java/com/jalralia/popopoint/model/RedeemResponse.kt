/*
 * Result of a redeem call, carrying only a coupon id.
 */
package com.jalralia.popopoint.model

data class RedeemResponse(
    val coupon_id: String
)
