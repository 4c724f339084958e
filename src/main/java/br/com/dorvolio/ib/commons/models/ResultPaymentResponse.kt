/*
 * Carries the error details Gson reads from "detalhesErro"; null when that key is missing.
 */
package br.com.dorvolio.ib.commons.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResultPaymentResponse(
    @SerializedName("detalhesErro")
    val details: List<DetailsResponse>? = null
)
