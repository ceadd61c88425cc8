package com.jalralia.popopoint.model

/**
 * Data class equality compares the nested keyword lists by content and order.
 */
data class BrandRuleRoom(
    val id: String,
    val name: String,
    val keywords: List<List<String>>,
    val excluded_keywords: List<List<String>>
)
