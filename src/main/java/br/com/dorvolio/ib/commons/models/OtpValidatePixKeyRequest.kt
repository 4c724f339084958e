/*
 * Validation body that carries the received code with type and flow, but no cpfCnpj.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class OtpValidatePixKeyRequest(
    @SerializedName("type")
    val type: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("flow")
    val flow: String
)
