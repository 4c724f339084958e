/*
 * Holds one message string that Gson reads from the JSON key "message".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class SuccessResponse(
    @SerializedName("message") val message: String
)
