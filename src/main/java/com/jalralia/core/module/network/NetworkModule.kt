package com.jalralia.core.module.network

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.u52d
import com.google.gson.u58f
import com.google.gson.u620
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NetworkModule {
    internal class DateGsonAdapter : u620<Date?>, u52d<Date> {

        private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

        private val spacedDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        // Tries epoch seconds first, then the two text formats
        @Synchronized
        @Throws(u58f::class)
        override fun Ϳ(jsonElement: JsonElement, type: Type, jsonDeserializationContext: TreeTypeAdapter.GsonContextImpl): Date {
            // A number is read as epoch seconds, so 1 becomes 1000 ms. Other values fall through
            // to the two text patterns, and if all fail, u58f is thrown.
            return (try { Date(jsonElement.asLong * 1000) } catch (e: Exception) { null }
                ?: try { isoDateFormat.parse(jsonElement.asString) } catch (e: Exception) { null }
                ?: try { spacedDateFormat.parse(jsonElement.asString) } catch (e: Exception) { null })
                ?: throw u58f(u58f("gson deserialize failed"))
        }

        @Synchronized
        override fun Ԩ(date: Date, type: Type, jsonSerializationContext: TreeTypeAdapter.GsonContextImpl): JsonPrimitive {
            // Output always uses the ISO pattern, even for dates that arrived as epoch seconds.
            return JsonPrimitive(isoDateFormat.format(date))
        }
    }
}
