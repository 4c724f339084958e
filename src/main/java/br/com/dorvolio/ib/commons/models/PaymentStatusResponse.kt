package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Only status has no default; message, dataPayment and resultPayment stay null unless set.
 */
data class PaymentStatusResponse(
    @b_2("status")
    val status: Boolean,
    @b_2("mensagem")
    val message: String? = null,
    @b_2("dados")
    val dataPayment: DataPaymentResponse? = null,
    @b_2("resultErros")
    val resultPayment: ResultPaymentResponse? = null
)
