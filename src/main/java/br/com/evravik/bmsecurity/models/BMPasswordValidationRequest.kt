/*
 * Request body for validating a password, in which Moshi maps documentNumber to the "cpfCnpj" JSON
 * key.
 */
package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

class BMPasswordValidationRequest(
    @Json(name = "clientId")
    val clientId: String,
    @Json(name = "cpfCnpj")
    val documentNumber: String,
    @Json(name = "password")
    val password: String
)
