package br.com.dorvolio.ib.commons.models

import iv.SerializedName

/**
 * Defaults give an empty lastDigits and fastPay false when omitted.
 */
data class DebitRequest(
    @SerializedName(  "lastDigits")
    val lastDigits: String = "",
    @SerializedName(  "fastPay")
    val fastPay: Boolean = false
)
