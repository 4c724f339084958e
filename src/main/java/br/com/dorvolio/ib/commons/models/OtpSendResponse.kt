package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The property is named message, but its annotation string is "description".
 */
data class OtpSendResponse(
    @b_2("description")
    val message: String
)
