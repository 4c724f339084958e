package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

/**
 * code keeps its own name under @Json, while message is tagged "description".
 */
data class BMOtpValidatePixResponse(
    @Json(name = "code")
    val code: String,
    @Json(name = "description")
    val message: String,
)
