package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Unlike TermsModelResponse, this is not Parcelable and has no product.
 */
data class TermsPendingResponse(
    @b_2("key")
    val key: String,
    @b_2("url")
    val url: String,
)
