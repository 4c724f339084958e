/*
 * Wraps a document number, which Gson sends under the JSON key cpfCnpj.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class QualaTiaStatusRequest(
    @SerializedName("cpfCnpj")
    val document: String
)
