/*
 * Gson adapter that reads an Operator from a JSON string by matching it against each constant's
 * key.
 */
package io.unico.liveness.sdk.podium.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class OperatorAdapter : TypeAdapter<Operator?>() {
    override fun read(reader: JsonReader?): Operator? {
        val key = reader?.nextString()
        // An unknown or absent key gives null rather than throwing.
        return Operator.values().firstOrNull { it.key == key }
    }

    override fun write(out: JsonWriter?, value: Operator?) {}
}
