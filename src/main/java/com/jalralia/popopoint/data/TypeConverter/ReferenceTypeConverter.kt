/*
 * Lets Room store a ReferenceType as its value string and read it back, using DEFAULT when nothing
 * matches.
 */
package com.jalralia.popopoint.data.TypeConverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.jalralia.popopoint.model.PointSetting.ReferenceType

class ReferenceTypeConverter {
    private val gson = Gson()
    @TypeConverter
    fun refTypeToJsonString(type: ReferenceType): String = type.value

    @TypeConverter
    fun fromJsonString(value: String): ReferenceType {
        // findLast picks the last constant with a matching value, so if two share a value the
        // later wins; no match gives null.
        val type = ReferenceType.values().findLast { it.value == value }
        return type ?: ReferenceType.DEFAULT
    }
}
