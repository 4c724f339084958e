/*
 * Moshi request body with BMOtpSendRequest's fields plus code; each JSON key equals its property
 * name.
 */
package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

data class BMOtpValidateRequest(
    @Json(name = "cpfCnpj")
    val cpfCnpj: String,
    @Json(name = "code")
    val code: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "flow")
    val flow: String,
)
