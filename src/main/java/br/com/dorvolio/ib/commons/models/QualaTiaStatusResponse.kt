package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Both fields are non-null Strings, so neither is modelled as optional.
 */
data class QualaTiaStatusResponse(
    @b_2("message")
    val message: String,
    @b_2("status")
    val status: String
)
