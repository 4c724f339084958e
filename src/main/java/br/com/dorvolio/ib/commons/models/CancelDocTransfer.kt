/*
 * Carries the affiliate code, agency code and operation number that Gson serializes under the same
 * Portuguese JSON keys to identify a transfer.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CancelDocTransfer(
    @SerializedName("codigoColigada")
    val codigoColigada: String,
    @SerializedName("codigoAgencia")
    val codigoAgencia: String,
    @SerializedName("numeroOperacao")
    val numeroOperacao: String
)
