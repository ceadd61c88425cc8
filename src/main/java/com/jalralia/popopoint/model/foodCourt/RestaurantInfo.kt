/*
 * Holds one restaurant's full details, with Gson's SerializedName mapping snake_case JSON keys
 * such as brand_id and point_ratio onto the camelCase properties.
 */
package com.jalralia.popopoint.model.foodCourt

import com.google.gson.annotations.SerializedName

/**
 * Only otherRestaurants, externalMenuUrl and eshopUrl are declared nullable, so these three can be
 * missing while every other property is typed non-null.
 */
data class RestaurantInfo(
    val cover: String,
    val title: String,
    val subtitle: String,
    @SerializedName("brand_id")
    val brandID: String,
    @SerializedName("point_ratio")
    val pointRatio: Double,
    @SerializedName("welcome_reward")
    val welcomeReward: WelcomeReward,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    @SerializedName("open_time")
    val openTime: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("other_restaurants")
    val otherRestaurants: String?,
    @SerializedName("external_menu_url")
    val externalMenuUrl: String?,
    @SerializedName("eshop_url")
    val eshopUrl: String?,
    val tickets: List<Ticket>,
    val id: String,
    @SerializedName("district_id")
    val districtID: String
)
