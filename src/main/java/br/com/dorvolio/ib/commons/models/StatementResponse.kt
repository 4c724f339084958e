/*
 * Holds one statement entry that Gson reads from JSON, with each property bound to an identically
 * named key. It pairs money amounts (applied, gross, net, yield, IR, IOF) with their rates, an
 * issue date, a quantity, a note number and an Operacao value.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * All amounts and rates are Doubles, so totals built from them carry floating-point rounding;
 * numeroNota is the only Int.
 */
data class StatementResponse (
    @SerializedName("valorAplicacao")
    val valorAplicacao: Double,
    @SerializedName("valorLiquido")
    val valorLiquido: Double,
    @SerializedName("aliquotaIR")
    val aliquotaIR: Double,
    @SerializedName("taxaPeriodo")
    val taxaPeriodo: Double,
    @SerializedName("valorBruto")
    val valorBruto: Double,
    @SerializedName("valorIR")
    val valorIR: Double,
    @SerializedName("aliquotaIOF")
    val aliquotaIOF: Double,
    @SerializedName("dataEmissao")
    @JsonAdapter(IsoDateAdapter::class)
    val dataEmissao: Date,
    @SerializedName("siglaModalidade")
    val siglaModalidade: String,
    @SerializedName("valorRendimento")
    val valorRendimento: Double,
    @SerializedName("operacao")
    val operacao: Operacao,
    @SerializedName("nomeSiglaModalidade")
    val nomeSiglaModalidade: String,
    @SerializedName("quantidade")
    val quantidade: Double,
    @SerializedName("numeroNota")
    val numeroNota: Int,
    @SerializedName("valorIOF")
    val valorIOF: Double
) {
    /**
     * The empty companion object lets code elsewhere attach extension functions to
     * StatementResponse.Companion.
     */
    companion object
}
