package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

/**
 * The property is named message, but its Json name is "description".
 */
data class BMOtpSendResponse(
    @Json(name = "description")
    val message: String,
)
