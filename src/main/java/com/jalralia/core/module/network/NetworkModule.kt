package com.jalralia.core.module.network

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class NetworkModule {
    internal class DateGsonAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

        private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

        private val spacedDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        // Tries epoch seconds first, then the two text formats
        @Synchronized
        @Throws(JsonParseException::class)
        override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): Date {
            // A number is read as epoch seconds, so 1 becomes 1000 ms. Other values fall through
            // to the two text patterns, and if all fail, JsonParseException is thrown.
            return (try { Date(jsonElement.asLong * 1000) } catch (e: Exception) { null }
                ?: try { isoDateFormat.parse(jsonElement.asString) } catch (e: Exception) { null }
                ?: try { spacedDateFormat.parse(jsonElement.asString) } catch (e: Exception) { null })
                ?: throw JsonParseException(JsonParseException("gson deserialize failed"))
        }

        @Synchronized
        override fun serialize(date: Date, type: Type, jsonSerializationContext: com.google.gson.JsonSerializationContext): JsonPrimitive {
            // Output always uses the ISO pattern, even for dates that arrived as epoch seconds.
            return JsonPrimitive(isoDateFormat.format(date))
        }
    }
}
