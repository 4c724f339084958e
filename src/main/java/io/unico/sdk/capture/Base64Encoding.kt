/*
 * Encodes bytes as Base64 text on a single line, without line breaks.
 */
package io.unico.sdk.capture

import android.util.Base64

internal object Base64Encoding {
    @JvmStatic
    fun encode(bytes: ByteArray): String
            = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
