package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The key for message is capitalized, unlike action; keep that case.
 */
data class GetDocumentNumberResponse(
    @b_2("Message") val message: String,
    @b_2("action") val action: String
)
