/*
 * Gson maps JSON "address" into one string that defaults to empty.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CardAddressResponse(
    @SerializedName("address")
    val address: String = ""
)
