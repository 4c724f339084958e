/*
 * Moshi-serialized pair of cpfCnpj and clientId under identically named JSON keys.
 */
package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

data class BMCheckUserHasPassword(
    @Json(name = "cpfCnpj") val cpfCnpj: String,
    @Json(name = "clientId") val clientId: String,
)
