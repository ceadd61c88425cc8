/*
 * Enumerates banner kinds, which Gson maps from JSON through each constant's @SerializedName
 * string. The separate value property mostly equals that string, but BRAND and URL hold uppercase
 * text, so comparing value with JSON names needs a case-insensitive match for those two.
 */
package com.jalralia.popopoint.model

import com.google.gson.annotations.SerializedName

enum class BannerType(val value: String) {
    @SerializedName("ticket")
    TICKET("ticket"),
    @SerializedName("brand")
    BRAND("BRAND"),
    @SerializedName("url")
    URL("URL"),
    @SerializedName("mission")
    MISSION("mission"),
    @SerializedName("brand_mission")
    BRAND_MISSION("brand_mission"),
    @SerializedName("task")
    TASK("task"),
    @SerializedName("tab")
    TAB("tab"),
    @SerializedName("shop")
    SHOP("shop"),
    @SerializedName("external_url")
    EXTERNAL_URL("external_url"),
    @SerializedName("restaurant")
    RESTAURANT("restaurant"),
    @SerializedName("action")
    ACTION("action"),
    @SerializedName("mgm_inviter")
    MGM_INVITER("mgm_inviter"),
    @SerializedName("coupon")
    COUPON("coupon"),
    @SerializedName("invoice_lottery")
    INVOICE_LOTTERY("invoice_lottery"),
    @SerializedName("wallet_coupon")
    WALLET_COUPON("wallet_coupon"),
    @SerializedName("restaurant_tag")
    RESTAURANT_TAG("restaurant_tag")
}
