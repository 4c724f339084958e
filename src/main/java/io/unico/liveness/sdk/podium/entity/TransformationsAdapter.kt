/*
 * Decodes a JSON array of strings into Transformation values by matching each string to a key.
 */
package io.unico.liveness.sdk.podium.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class TransformationsAdapter : TypeAdapter<List<Transformation>>() {
    override fun write(out: JsonWriter?, value: List<Transformation>?) {
    }

    override fun read(reader: JsonReader): List<Transformation> {

        reader.beginArray()

        // toList drains the lazy sequence before endArray runs, so the array is fully consumed;
        // strings with no matching key are dropped, so ["x", known] keeps one entry.
        val values = generateSequence {
            if (reader.hasNext()) {
                reader.nextString()
            } else null
        }
            .map { str -> Transformation.values().find { it.key == str } }
            .filterNotNull()
            .toList()

        reader.endArray()

        return values
    }
}
