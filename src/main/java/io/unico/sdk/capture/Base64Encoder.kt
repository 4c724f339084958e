/*
 * Encodes text or raw bytes as single-line Base64, with text first turned into UTF-8 bytes.
 */
package io.unico.sdk.capture

import android.util.Base64


object Base64Encoder {

    @JvmStatic
    fun encode(input: String): String {
        val bytes = input.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    @JvmStatic
    fun encode(input: ByteArray): String = Base64.encodeToString(input, Base64.NO_WRAP)
}
