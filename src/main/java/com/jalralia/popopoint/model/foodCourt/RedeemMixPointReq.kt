/*
 * Pairs a ticket id with Suggestion items listing the points to deduct.
 */
package com.jalralia.popopoint.model.foodCourt

data class RedeemMixPointReq(
    val ticket_id: String,
    val deduct_points: List<Suggestion>
)
