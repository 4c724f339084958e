/*
 * Holds one JSON response parsed by Gson, where each @SerializedName ties a Portuguese JSON key to
 * an English or mixed-language Kotlin property. Amounts arrive as Double, dates as plain String,
 * and the divergent-value type is parsed into RenneViaTypeValue.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * Only discounts and emittingBank are typed nullable. Gson fills fields by reflection and does not
 * apply Kotlin null checks, so any other key missing from the JSON can still leave its non-null
 * property holding null until it is read. Renaming a Kotlin property is safe, but changing a
 * SerializedName string breaks the mapping from that JSON key.
 */
data class RenneViaResponse(
    @SerializedName("nsu") val nsu: String,
    @SerializedName("numIdentTitulo") val titleIdNum: String,
    @SerializedName("numRefAltCadTitulo") val numRefAltCadTitulo: String,
    @SerializedName("tipoPessoaBeneficiario") val beneficiaryPersonType: String,
    @SerializedName("cnpjCpfBeneficiario") val cnpjCpfBeneficiario: String,
    @SerializedName("nomeRazaoSocialBeneficiario") val beneficiaryCompanyName: String,
    @SerializedName("nomeFantasiaBeneficiario") val beneficiaryTradingName: String,
    @SerializedName("tipoPessoaPagador") val payerPersonType: String,
    @SerializedName("cnpjCpfPagador") val cnpjCpfPagador: String,
    @SerializedName("nomeRazaoSocialPagador") val payerCompanyName: String,
    @SerializedName("valorOriginal") val originalValue: Double,
    @SerializedName("valorDesconto") val discountValue: Double,
    @SerializedName("valorJuros") val taxValue: Double,
    @SerializedName("valorMulta") val fineValue: Double,
    @SerializedName("valorAbatimento") val valorAbatimento: Double,
    @SerializedName("valorTotalCobrar") val totalValue: Double,
    @SerializedName("valorMaximo") val maxValue: Double,
    @SerializedName("valorMinimo") val minValue: Double,
    @SerializedName("valorMaximoCalculado") val valorMaximoCalculado: Double,
    @SerializedName("valorMinimoCalculado") val valorMinimoCalculado: Double,
    @SerializedName("dataLimitePagamento") val limitPayDate: String,
    @SerializedName("dataMovimento") val movementDate: String,
    @SerializedName("permiteAlterarValor") val permitChangeValue: Boolean,
    @SerializedName("pagamentosParciais") val partialPayments: Int,
    @SerializedName("pagamentosParciaisRegistrados") val partialPaymentsRegistered: Int,
    @SerializedName("descontos") val discounts: List<Discounts>?,
    @SerializedName("codigoBarra") val barCode: String,
    @SerializedName("linhaDigitavel") val digitableLine: String,
    @SerializedName("dataVencimento") val dueDate: String,
    @SerializedName("bancoEmissor") val emittingBank: String?,
    @SerializedName("tipoValorDivergente") val typeValue: RenneViaTypeValue
)
