/*
 * Carries a coupon id, its DeductPoint list and the ticket id together.
 */
package com.jalralia.popopoint.model.foodCourt

data class RedeemMixPointResponse(
    val coupon_id: String,
    val deduct_points: List<DeductPoint>,
    val ticket_id: String
)
