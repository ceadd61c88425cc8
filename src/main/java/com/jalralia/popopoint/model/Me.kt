/*
 * Groups carrier, profile, reward flag and campaign; Gson fills signUpCampaign from the
 * signup_campaign key.
 */
package com.jalralia.popopoint.model

import com.google.gson.annotations.SerializedName

data class Me(
    val invoice_carrier: InvoiceCarrier,
    val profile: Profile,
    val has_rewarded: Boolean,
    @SerializedName("signup_campaign")
    val signUpCampaign: SignUpCampaign
)
