package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The generated toString includes password, so printing this object shows it.
 */
data class CardAuthRequest(
    @b_2("uuid")
    val uuid: String,
    @b_2("password")
    val password: String
)
