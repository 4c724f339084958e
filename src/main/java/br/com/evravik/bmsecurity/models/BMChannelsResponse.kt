/*
 * Moshi-mapped channel entry; isSms and isEmail compare type case-sensitively, so "SMS" makes both
 * false.
 */
package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

data class BMChannelsResponse(
    @Json(name = "value") val value: String,
    @Json(name = "type") val type: String,
) {
    val isSms: Boolean
        get() = type == "sms"

    val isEmail: Boolean
        get() = type == "email"
}
