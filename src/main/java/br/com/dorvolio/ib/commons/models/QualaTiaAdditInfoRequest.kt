/*
 * Request body that Gson serializes under the Portuguese keys in the annotations, so renaming a
 * Kotlin property leaves the JSON unchanged.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class QualaTiaAdditInfoRequest(
    @SerializedName("cpfCnpj")
    val document: String,
    @SerializedName("documentoRG")
    val rg: String,
    @SerializedName("orgaoEmissorRG")
    val issuer: String,
    @SerializedName("sexo")
    val gender: String,
    @SerializedName("estadoCivil")
    val maritalStatus: String,
    @SerializedName("dataEmissaoRG")
    val issueDate: String

)
