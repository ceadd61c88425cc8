/*
 * Links a banner image URL to a restaurant id, with Gson mapping snake_case keys.
 */
package com.jalralia.popopoint.model.foodCourt

import com.google.gson.annotations.SerializedName

data class RestaurantBanner(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("restaurant_id")
    val restaurantId: String
)
