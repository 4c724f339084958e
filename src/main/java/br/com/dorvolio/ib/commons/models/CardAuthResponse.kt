/*
 * Holds the token response Gson reads from JSON; tokenType fills type and expiresIn fills
 * password.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CardAuthResponse(
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("tokenType")
    val type: String,
    @SerializedName("expiresIn")
    val password: Int
)
