/*
 * Holds the confirmation of a payment, which Gson maps from the JSON keys named in @SerializedName
 * onto properties. Several of those properties carry English names.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * payDate reads dataPagamento or, through alternate, dataAgendamento, so this one class reads both
 * keys. numeroMovimento here is a nullable String rather than an Int.
 */
data class PaymentConfirmationResponse(
    @SerializedName("idComprovante")
    val id: String?,
    @SerializedName("nsu")
    val nsu : String,
    @SerializedName("codigoAgencia")
    val codigoAgencia : String,
    @SerializedName("numeroConta")
    val numeroConta : String,
    @SerializedName("valor")
    val value: Double,
    @SerializedName("dataPagamento", alternate = ["dataAgendamento"])
    val payDate: String,
    @SerializedName("numeroMovimento")
    val numeroMovimento: String?,
    @SerializedName("descricao")
    val descricao: String,
    @SerializedName("comprovanteFormatado")
    val formattedReceipt: String
)
