/*
 * Pairs a brand_id with a point amount held as a Double.
 */
package com.jalralia.popopoint.model.foodCourt

data class DeductPoint(
    val brand_id: String,
    val deduct_point: Double
)
