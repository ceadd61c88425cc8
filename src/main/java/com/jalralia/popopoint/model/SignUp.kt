package com.jalralia.popopoint.model

import java.io.Serializable

/**
 * code may be null; mgm defaults to an empty string rather than null. Serializable so that
 * AuthCodeFragment can keep it in its arguments.
 */
data class SignUp(
    val mobile: String,
    val password: String,
    val code: String? = null,
    val mgm: String = ""
) : Serializable
