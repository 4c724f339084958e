/*
 * Login body for Gson; the document number is sent under the JSON key cpfCnpj.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("cpfCnpj")
    val documentNumber: String,
    @SerializedName("password")
    val password: String
)
