/*
 * Gson body for a client record whose JSON keys come from SerializedName rather than the Kotlin
 * property names, with the address nested as a PostalCodeRequest object.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ClientRequest(
    @SerializedName("cpfCnpj")
    val cpfCnpj: String,
    @SerializedName("dataNascimento")
    val birthData: String,
    @SerializedName("nome")
    val name: String?,
    @SerializedName("NomeMae")
    val motherName: String,
    @SerializedName("endereco")
    val postalCodeRequest: PostalCodeRequest,
    @SerializedName("renda")
    val renda: Double,
    @SerializedName("pep")
    val isPep: Boolean,
    @SerializedName("codigoProfissao")
    val codigoProfissao: String = "00000",
)
