package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Same fields as DDaCancel but a distinct type, so the compiler keeps them apart.
 */
data class DDaAuthorize(
    @b_2("agencia")
    val agencia: String,
    @b_2("conta")
    val conta: String
)
