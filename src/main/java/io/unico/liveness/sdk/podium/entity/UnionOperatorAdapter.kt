/*
 * Reads one JSON string into the UnionOperator whose key matches it, giving null for an unknown
 * value.
 */
package io.unico.liveness.sdk.podium.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class UnionOperatorAdapter : TypeAdapter<UnionOperator?>() {

    override fun write(out: JsonWriter?, value: UnionOperator?) {
    }

    override fun read(reader: JsonReader?): UnionOperator? =
        reader?.nextString().let { str -> UnionOperator.values().find { it.key == str } }
}
