/*
 * Serializes the map to a JSON string, creating a new Gson per call.
 */
package io.unico.sdk.capture

import com.google.gson.Gson

class GsonMapSerializer : MapSerializer {

    override fun serialize(
        map: Map<Any, Any>,
    ): String {
        return Gson().toJson(map)
    }
}
