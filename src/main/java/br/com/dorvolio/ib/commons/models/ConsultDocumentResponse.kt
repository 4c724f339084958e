/*
 * Response whose name Gson reads from the JSON key "nome".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ConsultDocumentResponse(
    @SerializedName("nome")
    val name:String
)
