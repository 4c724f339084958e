/*
 * Request body of four strings, each serialized by Gson under a JSON key identical to its property
 * name.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class VelviLiaRequest(
    @SerializedName("cpfCnpj")
    val cpfCnpj: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("flow")
    val flow: String
)
