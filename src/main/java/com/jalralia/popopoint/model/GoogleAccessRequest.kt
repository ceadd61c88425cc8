/*
 * Fields for a token exchange; grant_type defaults to authorization_code unless set.
 */
package com.jalralia.popopoint.model

data class GoogleAccessRequest(
    val client_id: String,
    val client_secret: String,
    val code: String,
    val id_token: String,
    val grant_type: String = "authorization_code"
)
