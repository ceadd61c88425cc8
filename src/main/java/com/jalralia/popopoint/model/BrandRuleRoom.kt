/*
 * Room entity keyed by brandID, holding a brand's name plus nested keyword and excluded-keyword
 * lists.
 */
package com.jalralia.popopoint.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "brand_rule")
data class BrandRuleRoom(
    @PrimaryKey @ColumnInfo(name = "brandID") val id: String,
    val name: String,
    val keywords: List<List<String>>,
    val excluded_keywords: List<List<String>>
)
