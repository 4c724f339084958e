/*
 * One operation mapped from JSON: its code may be null, and its date goes through IsoDateAdapter
 * instead of Gson's default date parsing.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Operacao(
    @SerializedName("nomeOperacao") val nomeOperacao: String,
    @SerializedName("codigoOperacao") val codigoOperacao: OperationsTypeEnum?,
    @SerializedName("dataOperacao") @JsonAdapter(IsoDateAdapter::class) val dataOperacao: Date
)
