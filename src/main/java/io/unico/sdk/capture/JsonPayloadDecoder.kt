/*
 * Loads the envelope's data through the loader using the given key. Gson then parses the loaded
 * result into an instance of the requested class.
 */
package io.unico.sdk.capture

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class JsonPayloadDecoder(private val loader: PayloadLoader) {

    fun <T> decode(
        envelope: PayloadEnvelope,
        c: Class<T>,
        key: PayloadKey
    ): T {
        val unencrypted = loader.load(PayloadRequest(envelope.content().data, key = key))
        return Gson().fromJson<T>(unencrypted, TypeToken.getParameterized(c).type)
    }
}
