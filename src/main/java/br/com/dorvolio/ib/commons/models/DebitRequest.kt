/*
 * Request body holding card last digits and a fastPay flag, which default to an empty string and
 * false.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DebitRequest(
    @SerializedName(  "lastDigits")
    val lastDigits: String = "",
    @SerializedName(  "fastPay")
    val fastPay: Boolean = false
)
