/*
 * Gson adapter that turns a JSON array of strings into PodiumCallback values. Each string passes
 * through fetchNamedBracesValue with the name "callback", and the result is matched against each
 * callback's key. Strings that yield no value or match no key are dropped.
 */
package io.unico.liveness.sdk.podium.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import io.unico.liveness.sdk.utils.fetchNamedBracesValue

class PodiumCallbacksAdapter : TypeAdapter<List<PodiumCallback>>() {

    override fun read(reader: JsonReader): List<PodiumCallback> {
        reader.beginArray()
        // generateSequence stops at the first null, which marks the end of the array. The sequence
        // is lazy, so toList must drain it before endArray runs.
        val callbacks = generateSequence {
            if (reader.hasNext()) reader.nextString() else null
        }
            .mapNotNull { fetchNamedBracesValue("callback", it) }
            .mapNotNull { key -> PodiumCallback.values().firstOrNull { it.key == key } }
            .toList()
        reader.endArray()
        return callbacks
    }

    override fun write(out: JsonWriter?, value: List<PodiumCallback>?) {
    }
}
