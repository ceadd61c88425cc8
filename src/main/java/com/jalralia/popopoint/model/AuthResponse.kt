/*
 * Holds an authenticated user's token, profile fields, login-provider flags and a status that Gson
 * maps from lowercase strings.
 */
package com.jalralia.popopoint.model

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    val api_token: String,
    val birthday: String?,
    val created_at: String,
    val gender: Any,
    val id: String,
    val name: String,
    val role: String,
    val sms_verified_at: String,
    val status: UserStatus,
    val updated_at: String,
    val username: String,
    val has_facebook_login: Boolean,
    val has_google_login: Boolean
) {
    enum class UserStatus (val status: String) {
        @SerializedName("active") STATUS_ACTIVE("active"),
        @SerializedName("observed") STATUS_OBSERVED("observed"),
        @SerializedName("suspended") STATUS_SUSPENDED("suspended")
    }
}
