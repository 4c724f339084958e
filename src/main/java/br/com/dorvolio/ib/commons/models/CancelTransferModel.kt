/*
 * Holds the nsu, user code and processing date as required non-null strings under Portuguese JSON
 * keys.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CancelTransferModel(
    @SerializedName("nsu")
    val nsu: String,
    @SerializedName("codigoUsuario")
    val codigoUsuario: String,
    @SerializedName("dataProcessamento")
    val dataProcessamento: String,
)
