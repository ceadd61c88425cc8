package com.jalralia.popopoint.model

/**
 * Keyword groups for one brand, as nested string lists, where brand_id may be null.
 */
data class BrandKeyWord(
    val brand_id: String?,
    val keywords: List<List<String>>
)
