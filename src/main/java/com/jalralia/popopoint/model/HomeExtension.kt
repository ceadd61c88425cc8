/*
 * Wraps one url that may be null, so callers must check before using it.
 */
package com.jalralia.popopoint.model

data class HomeExtension(
    val url: String?
)
