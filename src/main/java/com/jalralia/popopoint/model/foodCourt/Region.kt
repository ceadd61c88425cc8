/*
 * Gson maps the JSON keys img_url and search_text onto these camelCase properties.
 */
package com.jalralia.popopoint.model.foodCourt

import com.google.gson.annotations.SerializedName

data class Region(
    @SerializedName("img_url")
    val imgUrl: String,
    @SerializedName("search_text")
    val searchText: String
)
