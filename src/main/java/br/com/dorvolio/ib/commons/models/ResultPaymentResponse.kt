package br.com.dorvolio.ib.commons.models

import androidx.annotation.Keep
import iv.b_2

/**
 * Defaults to null, so callers must handle an absent list, not only an empty one.
 */
@Keep
data class ResultPaymentResponse(
    @b_2("detalhesErro")
    val details: List<DetailsResponse>? = null
)
