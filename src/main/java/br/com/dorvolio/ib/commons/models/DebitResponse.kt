/*
 * Reports a requested flag, which is false unless the JSON sets it.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DebitResponse(
    @SerializedName(  "requested")
    val requested: Boolean = false
)
