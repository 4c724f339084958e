package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

/**
 * dataNascimento and cep are tagged under @Json as "birthdate" and "zipCode", not by their property
 * names.
 */
data class BMFourDigitsRequest(
    @Json(name = "clientId")
    val clientId: String,
    @Json(name = "password")
    val password: String,
    @Json(name = "flow")
    val flow: String,
    @Json(name = "birthdate")
    val dataNascimento: String,
    @Json(name = "zipCode")
    val cep: String,
)
