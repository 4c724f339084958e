/*
 * Gson-mapped key and url pair, with no product field, unlike TermsModelResponse.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class TermsPendingResponse(
    @SerializedName("key")
    val key: String,
    @SerializedName("url")
    val url: String,
)
