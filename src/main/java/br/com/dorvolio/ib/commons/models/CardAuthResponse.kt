package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The field named password holds the Int value tagged "expiresIn".
 */
data class CardAuthResponse(
    @b_2("accessToken")
    val accessToken: String,
    @b_2("tokenType")
    val type: String,
    @b_2("expiresIn")
    val password: Int
)
