/*
 * Holds one immutable list of Result values and nothing else.
 */
package com.jalralia.popopoint.model.foodCourt

data class SearchResult(
    val result: List<Result>
)
