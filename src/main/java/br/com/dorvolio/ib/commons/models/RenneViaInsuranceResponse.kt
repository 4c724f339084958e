/*
 * Holds one parsed JSON response as an immutable data class, which Gson fills by matching each
 * JSON key named in a @SerializedName annotation to the property beside it.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * Where a property name differs from its key, as assignorName for cedente or taxValue for
 * valorJurosCalculado, only the annotation links them, so renaming a property is harmless but
 * editing an annotation string changes which key is read. Being a data class, equals, hashCode and
 * toString use every property listed here. Only settlementDate is declared nullable, and typeValue
 * is parsed as a nested RenneViaTypeValue.
 */
data class RenneViaInsuranceResponse (
    @SerializedName("codigoErro") val codigoErro: Int,
    @SerializedName("statusTransacao") val statusTransacao: String,
    @SerializedName("cedente") val assignorName: String,
    @SerializedName("dadosRegistro") val dadosRegistro: Int,
    @SerializedName("horaFimRecebimento") val horaFimRecebimento: String,
    @SerializedName("horaInicioRecebimento") val horaInicioRecebimento: String,
    @SerializedName("linhaDigitavel") val entryBilletLine: String,
    @SerializedName("valor") val value: Double,
    @SerializedName("valorMaximo") val valorMaximo: Double,
    @SerializedName("valorMinimo") val valorMinimo: Double,
    @SerializedName("valorMaximoCalculado") val valorMaximoCalculado: Double,
    @SerializedName("valorMinimoCalculado") val valorMinimoCalculado: Double,
    @SerializedName("indPermiteAlterarValor") val indPermiteAlterarValor: Boolean,
    @SerializedName("indProximaLiquidacao") val indProximaLiquidacao: Boolean,
    @SerializedName("valorDescontoCalculado") val discountValue: Double,
    @SerializedName("valorJurosCalculado") val taxValue: Double,
    @SerializedName("valorMaximoPagamento") val valorMaximoPagamento: Double,
    @SerializedName("valorMinimoPagamento") val valorMinimoPagamento: Double,
    @SerializedName("valorMultaCalculado") val fineValue: Double,
    @SerializedName("valorNominal") val valorNominal: Double,
    @SerializedName("valorPagamentoAtualizado") val valorPagamentoAtualizado: Double,
    @SerializedName("valorTotalAbatimento") val valorTotalAbatimento: Double,
    @SerializedName("valorTotalAcrescimo") val valorTotalAcrescimo: Double,
    @SerializedName("dataLiquidacao") val settlementDate: String?,
    @SerializedName("protocoloId") val protocoloId: Long,
    @SerializedName("tipoServico") val serviceType: String,
    @SerializedName("nsuExterno") val nsuExternal: String,
    @SerializedName("tipoValorDivergente") val typeValue: RenneViaTypeValue
)
