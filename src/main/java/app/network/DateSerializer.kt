/*
 * Writes a Date as a JSON string in the configured pattern using the Brazilian Portuguese locale,
 * and writes a null Date as JSON null.
 */
package app.network

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// owner is the instance that created this serializer
internal class DateSerializer(val owner: Any, val dateFormat: String, val kind: Int) : JsonSerializer<Date> {
    override fun serialize(
        src: Date?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement =
        when (kind) {
            // Kind 0 and every other kind format the same way, so the output depends only on
            // dateFormat.
            0 -> {
                src?.let {
                    // A new SimpleDateFormat is created on each call, so calls share no formatter.
                    JsonPrimitive(SimpleDateFormat(dateFormat, Locale("pt", "BR")).format(it))
                }
                    ?: JsonNull()
            }

            else -> {
                src?.let {
                    JsonPrimitive(SimpleDateFormat(dateFormat, Locale("pt", "BR")).format(it))
                }
                    ?: JsonNull()
            }
        }
}
