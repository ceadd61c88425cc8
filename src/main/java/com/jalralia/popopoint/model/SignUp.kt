package com.jalralia.popopoint.model

/**
 * code may be null; mgm defaults to an empty string rather than null.
 */
data class SignUp(
    val mobile: String,
    val password: String,
    val code: String? = null,
    val mgm: String = ""
)
