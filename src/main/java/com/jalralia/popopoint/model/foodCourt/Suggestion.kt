/*
 * Holds brand_id, brand_name, deduct_point and point_balance, all kept as non-null strings.
 */
package com.jalralia.popopoint.model.foodCourt

data class Suggestion(
    val brand_id: String,
    val brand_name: String,
    val deduct_point: String,
    val point_balance: String
)
