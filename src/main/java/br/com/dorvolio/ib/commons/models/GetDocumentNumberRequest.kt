/*
 * Gson-serialized request body pairing a client id with a CPF/CNPJ number.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class GetDocumentNumberRequest(
    @SerializedName("clientId") val clientId: String,
    @SerializedName("cpfCnpj") val cpfCnpj: String
)
