package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All six properties are non-null with no defaults, so construction needs every value.
 */
data class PixPaymentQrCodeResponse(
    @b_2("paymentOrderID")
    val paymentOrderID: Int,
    @b_2("endToEnd")
    val endToEnd: String,
    @b_2("paymentOrderStatus")
    val paymentOrderStatus: String,
    @b_2("paymentOrderInfo")
    val paymentOrderInfo: String,
    @b_2("erros")
    val erros: List<ErrosItem>,
    @b_2("idComprovante")
    val idComprovante: String,
)
