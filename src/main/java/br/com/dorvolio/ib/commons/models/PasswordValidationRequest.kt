/*
 * Credential body whose documentNumber property is written to and read from the JSON key cpfCnpj.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class PasswordValidationRequest(
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("cpfCnpj")
    val documentNumber: String,
    @SerializedName("password")
    val password: String
)
