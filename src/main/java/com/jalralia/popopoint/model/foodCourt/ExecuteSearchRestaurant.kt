/*
 * Location search parameters; every field except search_text must be passed, even if null.
 */
package com.jalralia.popopoint.model.foodCourt

data class ExecuteSearchRestaurant(
    val page_no: Int?,
    val page_size: Int?,
    val lat: Double?,
    val lng: Double?,
    val radius: Int?,
    val search_text: String = ""
)
