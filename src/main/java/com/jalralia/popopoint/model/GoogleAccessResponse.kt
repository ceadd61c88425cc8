/*
 * Token response fields; expires_in is an Int, and every other field is a non-null String.
 */
package com.jalralia.popopoint.model

data class GoogleAccessResponse(
    val access_token: String,
    val expires_in: Int,
    val id_token: String,
    val refresh_token: String,
    val scope: String,
    val token_type: String
)
