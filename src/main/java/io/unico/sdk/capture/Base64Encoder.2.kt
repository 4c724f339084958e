@file:JvmName("Base64Encoder")

package io.unico.sdk.capture

import android.util.Base64

/** Encodes the UTF-8 bytes of [input] as Base64 without line breaks. */
fun encode(input: String): String =
    Base64
        .encodeToString(
            input.toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP,
        )
