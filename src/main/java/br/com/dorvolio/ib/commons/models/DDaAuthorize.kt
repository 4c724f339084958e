/*
 * Holds agencia and conta strings, which Gson serializes under those same keys.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DDaAuthorize(
    @SerializedName("agencia")
    val agencia: String,
    @SerializedName("conta")
    val conta: String
)
