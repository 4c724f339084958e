package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * status defaults to null, so callers must handle an absent value.
 */
data class DetailsResponse(
    @b_2("status") val status: String? = null
)
