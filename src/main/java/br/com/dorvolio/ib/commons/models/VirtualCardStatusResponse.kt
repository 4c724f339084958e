/*
 * Gson-mapped response pairing a virtual card's status text with its action.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class VirtualCardStatusResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("action")
    val action: VirtualCardAction
)
