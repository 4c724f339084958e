package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Payment is identified by the bar code, and nsu is sent under the key "nsu".
 */
data class PayBilletRequest(
    @b_2("codigoColigadaDebito")
    val affiliateCodeDebit: String,
    @b_2("codigoAgenciaDebito")
    val agencyCodeDebit: String,
    @b_2("numeroContaDebito")
    val accountNumberDebit:String,
    @b_2("codigoBarras")
    val barCode: String,
    @b_2("valor")
    val value:Double,
    @b_2("dataPagamento")
    val payDate: String,
    @b_2("nsu")
    val nsu: String
)
