/*
 * Request body whose document Gson writes under the JSON key "documento".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ConsultDocumentRequest(
    @SerializedName("documento")
    val document:String
)
