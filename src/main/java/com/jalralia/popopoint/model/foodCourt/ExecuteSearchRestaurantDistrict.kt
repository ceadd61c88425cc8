/*
 * District search parameters; search_text is the only field without a default.
 */
package com.jalralia.popopoint.model.foodCourt

data class ExecuteSearchRestaurantDistrict(
    val page_no: Int? = 1,
    val page_size: Int? = 50,
    val district_id: String = "9",
    val search_text: String
)
