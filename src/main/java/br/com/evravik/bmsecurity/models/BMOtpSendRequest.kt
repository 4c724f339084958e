/*
 * Moshi request body; its three JSON keys match the property names.
 */
package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

data class BMOtpSendRequest(
    @Json(name = "cpfCnpj")
    val cpfCnpj: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "flow")
    val flow: String
)
