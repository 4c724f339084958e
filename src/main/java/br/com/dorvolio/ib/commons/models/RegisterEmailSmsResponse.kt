/*
 * Holds one message, which Gson reads from the JSON key "description" rather than "message".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class RegisterEmailSmsResponse(
    @SerializedName("description")
    val message: String
)
