/*
 * Pairs banner entries with MainConfig items; both lists are non-null but may be empty.
 */
package com.jalralia.popopoint.model

data class HomeConfig(
    val banners: List<Banner>,
    val items: List<MainConfig>
)
