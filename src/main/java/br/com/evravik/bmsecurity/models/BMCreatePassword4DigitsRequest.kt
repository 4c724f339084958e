/*
 * Moshi body carrying cpfCnpj, clientId and password under identically named JSON keys.
 */
package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

data class BMCreatePassword4DigitsRequest(
    @Json(name = "cpfCnpj") val cpfCnpj: String,
    @Json(name = "clientId") val clientId: String,
    @Json(name = "password") val password: String,
)
