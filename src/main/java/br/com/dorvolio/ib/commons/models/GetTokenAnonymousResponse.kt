/*
 * Gson fills this from the token JSON; the field names repeat the JSON keys exactly.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class GetTokenAnonymousResponse (
    @SerializedName("access_token")
    val access_token: String,
    @SerializedName("token_type")
    val token_type: String,
)
