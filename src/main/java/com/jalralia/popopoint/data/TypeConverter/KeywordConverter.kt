/*
 * Lets Room keep a nested list of strings in one column as Gson JSON text and parse it back.
 */
package com.jalralia.popopoint.data.TypeConverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class KeywordConverter {
    private val gson = Gson()

    @TypeConverter
    fun listToJsonString(list: List<List<String>>): String {
        return gson.toJson(list)
    }

    @TypeConverter
    fun fromJsonString(json: String): List<List<String>> {
        // An anonymous TypeToken subclass keeps the full nested generic type at runtime, which
        // erasure would otherwise hide from Gson.
        val listType = object : TypeToken<List<List<String>>>() {}.type
        return gson.fromJson(json, listType)
    }
}
