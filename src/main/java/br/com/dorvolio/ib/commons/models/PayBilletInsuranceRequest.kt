/*
 * Carries the debit account, typed billet line, amount, payment date and external NSU for an
 * insurance billet payment, and Gson maps each property to the Portuguese JSON key in its
 * annotation.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class PayBilletInsuranceRequest(
    @SerializedName("codigoColigadaDebito")
    val affiliateCodeDebit: String,
    @SerializedName("codigoAgenciaDebito")
    val agencyCodeDebit: String,
    @SerializedName("numeroContaDebito")
    val accountNumberDebit:String,
    @SerializedName("linhaDigitavel")
    val entryBilletLine:String,
    @SerializedName("valor")
    val value:Double,
    @SerializedName("dataPagamento")
    val payDate: String,
    @SerializedName("nsuExterno")
    val externalNsu: String,
)
