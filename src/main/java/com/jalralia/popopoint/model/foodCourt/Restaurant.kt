/*
 * Describes one restaurant entry, with Gson mapping point_name and point_ratio to camelCase.
 */
package com.jalralia.popopoint.model.foodCourt

import com.google.gson.annotations.SerializedName

data class Restaurant(
    val id: String,
    val image: String,
    val title: String,
    @SerializedName("point_name")
    val pointName: String,
    @SerializedName("point_ratio")
    val pointRatio: Double,
    val description: String,
    val badge: String?,
    val lat: Double? = null,
    val lng: Double? = null,
    val popularity: Double = 0.0
)
