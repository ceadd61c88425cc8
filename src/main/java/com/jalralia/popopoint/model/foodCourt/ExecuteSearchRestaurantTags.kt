/*
 * Tag search parameters with location and district; only district_id has a default.
 */
package com.jalralia.popopoint.model.foodCourt

data class ExecuteSearchRestaurantTags(
    val page_no: Int?,
    val page_size: Int?,
    val lat: Double?,
    val lng: Double?,
    val radius: Int?,
    val district_id: String = "9",
    val tags: List<String>
)
