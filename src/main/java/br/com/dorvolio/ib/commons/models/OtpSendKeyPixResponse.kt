/*
 * Holds the code and description that Gson reads from a JSON response.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class OtpSendKeyPixResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("description")
    val description: String
)
