/*
 * Gson model for an OTP send body, where each JSON key equals its property name.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class OtpSendRequest(
    @SerializedName("cpfCnpj")
    val cpfCnpj: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("flow")
    val flow: String
)
