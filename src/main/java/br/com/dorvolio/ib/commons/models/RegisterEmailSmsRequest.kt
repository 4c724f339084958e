/*
 * Carries a tax ID, a destination, a type and a flow, which Gson serializes under the same JSON
 * key names.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class RegisterEmailSmsRequest(
    @SerializedName("cpfCnpj")
    val cpfCnpj: String,

    @SerializedName("to")
    val to: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("flow")
    val flow: String
)
