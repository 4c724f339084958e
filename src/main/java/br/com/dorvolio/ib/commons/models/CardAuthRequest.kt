/*
 * Pairs a uuid with a password, which Gson serializes under those keys.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CardAuthRequest(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("password")
    val password: String
)
