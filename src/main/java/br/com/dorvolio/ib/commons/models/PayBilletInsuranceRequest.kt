package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Payment is identified by the digitable line plus an external NSU, unlike PayBilletRequest, which
 * uses the bar code and a plain NSU.
 */
data class PayBilletInsuranceRequest(
    @b_2("codigoColigadaDebito")
    val affiliateCodeDebit: String,
    @b_2("codigoAgenciaDebito")
    val agencyCodeDebit: String,
    @b_2("numeroContaDebito")
    val accountNumberDebit:String,
    @b_2("linhaDigitavel")
    val entryBilletLine:String,
    @b_2("valor")
    val value:Double,
    @b_2("dataPagamento")
    val payDate: String,
    @b_2("nsuExterno")
    val externalNsu: String,
)
