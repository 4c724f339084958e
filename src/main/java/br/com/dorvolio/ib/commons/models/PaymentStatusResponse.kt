/*
 * Holds a payment status reply that Gson fills from the status, mensagem, dados and resultErros
 * keys. The optional parts stay null when absent.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class PaymentStatusResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("mensagem")
    val message: String? = null,
    @SerializedName("dados")
    val dataPayment: DataPaymentResponse? = null,
    @SerializedName("resultErros")
    val resultPayment: ResultPaymentResponse? = null
)
