/*
 * Holds the client ID, username and password that Gson writes as JSON keys to request an anonymous
 * token.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class GetTokenAnonymousRequest (
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String
)
