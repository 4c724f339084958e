/*
 * Reply carrying a message and statusCode, both nullable, so absent keys stay null.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CreatePassword6DigitsResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("statusCode")
    val statusCode: Int?
)
