/*
 * Groups a Restaurant list with title, type and search_text strings, all non-null.
 */
package com.jalralia.popopoint.model.foodCourt

data class Section(
    val restaurants: List<Restaurant>,
    val search_text: String,
    val title: String,
    val type: String
)
