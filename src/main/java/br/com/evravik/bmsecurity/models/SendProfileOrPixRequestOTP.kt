package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

/**
 * Moshi-serialized request to send an OTP, carrying target, type and flow as plain strings.
 */
data class SendProfileOrPixRequestOTP(
    @Json(name = "to")
    val to: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "flow")
    val flow: String
)
