package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * uuid is nullable, so callers must handle a response that lacks it.
 */
data class OtpValidateResponse(
    @b_2("description")
    val description: String,
    @b_2("uuid")
    val uuid: String?
)
