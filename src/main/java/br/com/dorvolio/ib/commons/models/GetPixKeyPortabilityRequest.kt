package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Only type may be null; the other three are required.
 */
data class GetPixKeyPortabilityRequest(
    @b_2("type") val type: String?,
    @b_2("branch") val branch: String,
    @b_2("accountNumber") val accountNumber: String,
    @b_2("keyType") val keyType: String
)
