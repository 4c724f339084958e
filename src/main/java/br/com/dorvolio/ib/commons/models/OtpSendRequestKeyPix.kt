/*
 * Same shape as OtpSendRequest, but it addresses the OTP through a to field instead of cpfCnpj.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class OtpSendRequestKeyPix(
    @SerializedName("to")
    val to: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("flow")
    val flow: String
)
