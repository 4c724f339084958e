/*
 * Gson maps each field from the JSON name of the same spelling; dataInicio and dataFim stay raw
 * strings, parsed nowhere here.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class TradingNoteDateResponse (
    @SerializedName("periodo")
    val periodo: Int ,
    @SerializedName("dataInicio")
    val dataInicio: String,
    @SerializedName("dataFim")
    val dataFim: String,
    @SerializedName("quantidade")
    val quantidade: Int,
    @SerializedName("valorTotal")
    val valorTotal: Double
)
