package io.unico.sdk.capture

import android.util.Base64

import r20.c_2

object Base64Encoder {

    @JvmStatic
    fun encode(input: String): String {
        val bytes = input.toByteArray(c_2.b)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
