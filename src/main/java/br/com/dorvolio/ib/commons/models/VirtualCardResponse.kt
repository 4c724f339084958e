/*
 * Holds virtual card details as strings, including both the masked and the full number; each
 * @SerializedName pins the JSON key, so renaming a property keeps the wire format.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class VirtualCardResponse(
    @SerializedName("cardNumberMasked")
    val cardNumberMasked: String,
    @SerializedName("securityCode")
    val securityCode: String,
    @SerializedName("validThru")
    val validThru: String,
    @SerializedName("embossName")
    val embossName: String,
    @SerializedName("cardNumber")
    val cardNumber: String,
    @SerializedName("status")
    val status: String
)
