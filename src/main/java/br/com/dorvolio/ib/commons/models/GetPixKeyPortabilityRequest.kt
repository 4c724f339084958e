/*
 * Pix key portability request body for Gson, where a null type is left out of the JSON under
 * Gson's defaults.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class GetPixKeyPortabilityRequest(
    @SerializedName("type") val type: String?,
    @SerializedName("branch") val branch: String,
    @SerializedName("accountNumber") val accountNumber: String,
    @SerializedName("keyType") val keyType: String
)
