/*
 * Holds a brand's id and name, with its point value kept as text.
 */
package com.jalralia.popopoint.model

data class FirstOfferReward(
    val brand_id: Long,
    val brand_name: String,
    val point: String
)
