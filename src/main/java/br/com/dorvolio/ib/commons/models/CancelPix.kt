package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The id is the only field, and nothing here rejects a blank value.
 */
data class CancelPix(
    @b_2("id")
    val id: String
)
