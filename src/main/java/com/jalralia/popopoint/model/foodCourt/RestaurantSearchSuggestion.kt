/*
 * Pairs a SuggestionType with an optional value that may be null.
 */
package com.jalralia.popopoint.model.foodCourt

data class RestaurantSearchSuggestion(val type: SuggestionType, val value : String?)
