/*
 * Gson body that pairs a cpfCnpj with the code to check, plus the type and flow keys.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class OtpValidateRequest(
    @SerializedName("cpfCnpj")
    val cpfCnpj: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("flow")
    val flow: String
)
