/*
 * Groups extension settings; only announcement may be null, and Gson maps the food_court key to
 * foodCourt.
 */
package com.jalralia.popopoint.model

import com.google.gson.annotations.SerializedName

data class ExtensionsConfig(
    val announcement: Announcement?,
    val home: List<HomeExtension>,
    @SerializedName("food_court") val foodCourt: Boolean,
    val first_offer: FirstOffer,
)
