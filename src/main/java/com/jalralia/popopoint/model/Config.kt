/*
 * Holds one configuration value keyed by namespace and platform.
 */
package com.jalralia.popopoint.model

data class Config(
    val ns: String,
    val platform: String,
    val value: String
)
