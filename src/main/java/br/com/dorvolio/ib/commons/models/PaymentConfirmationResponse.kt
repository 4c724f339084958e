package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Unlike PaymentConfirmationConvenioResponse, numeroMovimento here is a nullable String and the
 * amount is a Double.
 */
data class PaymentConfirmationResponse(
    @b_2("idComprovante")
    val id: String?,
    @b_2("nsu")
    val nsu : String,
    @b_2("codigoAgencia")
    val codigoAgencia : String,
    @b_2("numeroConta")
    val numeroConta : String,
    @b_2("valor")
    val value: Double,
    @b_2("dataPagamento", alternate = ["dataAgendamento"])
    val payDate: String,
    @b_2("numeroMovimento")
    val numeroMovimento: String?,
    @b_2("descricao")
    val descricao: String,
    @b_2("comprovanteFormatado")
    val formattedReceipt: String
)
