/*
 * Gson-mapped response that holds a single non-null message string.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ClientResponse(
    @SerializedName("message")
    val message: String,
)
