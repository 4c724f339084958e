/*
 * Describes one installment as Gson reads it from JSON: its number, the amount and its principal,
 * interest, fee and expense parts, the payment type, the due date parsed by IsoDateAdapter, the
 * status and the movements.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

/**
 * Movimentos has no element type, so Gson leaves each entry as generic maps, lists, strings,
 * numbers or null.
 */
data class OperationParcel(
    @SerializedName("NumeroParcela")
    val numeroParcela: Int,
    @SerializedName("ValorParcela")
    val valorParcela: BigDecimal,
    @SerializedName("ValorPrincipal")
    val valorPrincipal: BigDecimal,
    @SerializedName("ValorJurosTotal")
    val valorJurosTotal: BigDecimal,
    @SerializedName("ValorTarifas")
    val valorTarifas: BigDecimal,
    @SerializedName("ValorDespesas")
    val valorDespesas: BigDecimal,
    @SerializedName("TipoPagamento")
    val tipoPagamento: String,
    @SerializedName("DataVencimento")
    @JsonAdapter(IsoDateAdapter::class)
    val dataVencimento: Date,
    @SerializedName("SituacaoParcela")
    val situacaoParcela: String,
    @SerializedName("Movimentos")
    val movimentos: List<Any?>
)
