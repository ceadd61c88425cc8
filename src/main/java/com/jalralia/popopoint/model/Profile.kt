/*
 * User profile data covering account, login and referral fields. The nullable fields may be
 * absent, and deleted_at and gender are typed Any, so callers must check their runtime type before
 * use.
 */
package com.jalralia.popopoint.model

data class Profile(
    val api_token: String,
    val birthday: String?,
    val created_at: String,
    val deleted_at: Any,
    val gender: Any,
    val has_facebook_login: Boolean,
    val has_google_login: Boolean,
    val id: String,
    val name: String,
    val role: String,
    val sms_verified_at: String,
    val status: String,
    val updated_at: String,
    val username: String,
    val nickname: String?,
    val mgm_code: String,
    val mgm: String?,
    val mgm_invited_opened: Boolean
)
