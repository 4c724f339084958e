package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

/**
 * Same shape as BMOtpSendResponse: message is tagged "description" under @Json.
 */
data class BMOtpValidateResponse(
    @Json(name = "description")
    val message: String,
)
