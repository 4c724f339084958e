/*
 * Carries the debit account, bar code, amount, payment date and NSU of a billet payment, and Gson
 * writes each property under the Portuguese key named in its annotation.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class PayBilletRequest(
    @SerializedName("codigoColigadaDebito")
    val affiliateCodeDebit: String,
    @SerializedName("codigoAgenciaDebito")
    val agencyCodeDebit: String,
    @SerializedName("numeroContaDebito")
    val accountNumberDebit:String,
    @SerializedName("codigoBarras")
    val barCode: String,
    @SerializedName("valor")
    val value:Double,
    @SerializedName("dataPagamento")
    val payDate: String,
    @SerializedName("nsu")
    val nsu: String
)
