package com.jalralia.popopoint.model.search

/**
 * One stored search: the entered text and its date value.
 */
data class SearchHistory constructor(
    val search_text: String,
    val date: Long
)
