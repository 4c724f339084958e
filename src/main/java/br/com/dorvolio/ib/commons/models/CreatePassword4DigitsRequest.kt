/*
 * Request body that Gson serializes with the cpfCnpj, clientId and password keys given in
 * @SerializedName.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CreatePassword4DigitsRequest(
    @SerializedName("cpfCnpj")
    val cpfCnpj: String,
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("password")
    val password: String
)
