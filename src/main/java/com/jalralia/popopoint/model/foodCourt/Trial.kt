/*
 * Wraps a single list of Suggestion entries with no other state.
 */
package com.jalralia.popopoint.model.foodCourt

data class Trial(
    val suggestion: List<Suggestion>
)
