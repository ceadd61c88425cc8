/*
 * Groups two keyword lists, recents and hot, neither of them nullable.
 */
package com.jalralia.popopoint.model.foodCourt

data class FoodCourtKeyWords(
    val recents: List<String>,
    val hot: List<String>
)
