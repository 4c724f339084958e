package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * These keys are capitalized, unlike the portability request. Only key may be null.
 */
data class GetPixKeyRequest(
    @b_2("Key") val key: String?,
    @b_2("Branch") val branch: String,
    @b_2("AccountNumber") val accountNumber: String,
    @b_2("KeyType") val keyType: String
)
