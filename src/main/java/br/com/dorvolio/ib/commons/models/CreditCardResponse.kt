/*
 * Wraps a reply holding a status flag and card data that may be null.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CreditCardResponse(
        @SerializedName("status")
        val status: Boolean,
        @SerializedName("data")
        val creditCardData: CreditCardDataResponse?
)
