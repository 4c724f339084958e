/*
 * Gson reads the JSON description key into the message property.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class OtpSendResponse(
    @SerializedName("description")
    val message: String
)
