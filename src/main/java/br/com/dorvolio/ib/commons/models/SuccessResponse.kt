package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * message is non-nullable, so every instance carries a string, which may be empty.
 */
data class SuccessResponse(
    @b_2("message") val message: String
)
