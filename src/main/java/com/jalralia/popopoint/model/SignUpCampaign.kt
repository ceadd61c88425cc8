/*
 * Holds the nullable campaign, medium, mgm and source values of a sign-up.
 */
package com.jalralia.popopoint.model

data class SignUpCampaign(
    val campaign: String?,
    val medium: String?,
    val mgm: String?,
    val source: String?
)
