/*
 * Turns a JSON string into a Date, trying the configured pattern first and then three fixed
 * fallback patterns. Parsing is strict and uses the Brazilian Portuguese locale; any parse error
 * is swallowed, and the result is null if no pattern matches.
 */
package app.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DateDeserializer(val dateFormat: String, val kind: Int) : JsonDeserializer<Date?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
        var result: Date? = null
        // A non-primitive element throws here, outside any try.
        val jsonDate = json.asJsonPrimitive.asString
        try {
            result = dateFormatter(dateFormat, jsonDate)
        } catch (e: Throwable) {
        }
        if (result != null) return result
        // A fallback is skipped when it equals the configured pattern. Nothing is checked between
        // fallbacks, so a later pattern that parses replaces an earlier result. Because parse
        // ignores trailing text, a string with milliseconds first matches the seconds-only 'T'
        // pattern, and the .SSS pattern then replaces that result with one that keeps the
        // milliseconds.
        if (dateFormat != "yyyy-MM-dd HH:mm:ss") {
            try {
                result = dateFormatter("yyyy-MM-dd HH:mm:ss", jsonDate)
            } catch (e: Throwable) {
            }
        }
        if (dateFormat != "yyyy-MM-dd'T'HH:mm:ss") {
            try {
                result = dateFormatter("yyyy-MM-dd'T'HH:mm:ss", jsonDate)
            } catch (e: Throwable) {
            }
        }
        if (dateFormat != "yyyy-MM-dd'T'HH:mm:ss.SSS") {
            try {
                result = dateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSS", jsonDate)
            } catch (e: Throwable) {
            }
        }
        return result
    }

    private fun dateFormatter(dateFormat: String, jsonDate: String): Date? {
        return SimpleDateFormat(dateFormat, Locale("pt", "BR")).apply {
            isLenient = false
        }.parse(jsonDate)
    }
}
