/*
 * Pairs a banner image string with a BannerType and a value string.
 */
package com.jalralia.popopoint.model

data class Banner(
    val image: String,
    val type: BannerType,
    val value: String
)
