/*
 * Room table row for one past search, keyed by its text.
 */
package com.jalralia.popopoint.model.search

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SearchHistory constructor(
    @PrimaryKey val search_text: String,
    val date: Long
)
