/*
 * Login reply parsed by Gson: an access token and its type, an action, a message, a nullable uuid
 * and a transaction id read from uuid_transaction.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("access_token")
    val access_token: String,
    @SerializedName("token_type")
    val token_type: String,
    @SerializedName("action")
    val action: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("uuid")
    val uuid: String?,
    @SerializedName("uuid_transaction")
    val transactionId: String = ""
)
