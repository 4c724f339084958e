package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Both fields are nullable, so callers must handle either one being absent.
 */
data class CreatePassword6DigitsResponse(
    @b_2("message")
    val message: String?,
    @b_2("statusCode")
    val statusCode: Int?
)
