/*
 * Lists three suggestion kinds; ordinal order is Title, History, then Tag.
 */
package com.jalralia.popopoint.model.foodCourt

enum class SuggestionType {
    Title, History, Tag
}
