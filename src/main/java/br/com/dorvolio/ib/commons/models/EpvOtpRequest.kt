/*
 * Request body for an OTP, with cellphone and document as fields; type and flow are serialized as
 * "sms" and "signup" unless the caller passes other values.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class EpvOtpRequest(
    @SerializedName("to")
    val cellphone: String,

    @SerializedName("cpfCnpj")
    val document: String,

    @SerializedName("type")
    val type: String = "sms",

    @SerializedName("flow")
    val flow: String = "signup"
)
