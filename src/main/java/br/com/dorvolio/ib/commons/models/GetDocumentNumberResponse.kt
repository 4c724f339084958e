/*
 * Gson-mapped response in which the capitalized "Message" key maps to message.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class GetDocumentNumberResponse(
    @SerializedName("Message") val message: String,
    @SerializedName("action") val action: String
)
