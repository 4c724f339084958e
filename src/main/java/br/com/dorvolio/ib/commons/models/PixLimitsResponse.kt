package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Not Parcelable; only its PixLimitsItem entries can be parceled.
 */
data class PixLimitsResponse(
    @b_2("taxIdNumber")
    val taxIdNumber: String,
    @b_2("limits")
    val limits: List<PixLimitsItem>
)
