/*
 * Kotlin names differ from the JSON keys: cep maps to zipCode, dataNascimento to birthdate.
 */
package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

data class BMFourDigitsInfoRequest(
    @Json(name = "zipCode") val cep: String,
    @Json(name = "birthdate") val dataNascimento: String,
)
