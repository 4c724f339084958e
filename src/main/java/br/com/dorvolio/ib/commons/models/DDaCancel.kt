package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * agencia and conta are strings, not numbers, so leading zeros are kept.
 */
data class DDaCancel(
    @b_2("agencia")
    val agencia: String,
    @b_2("conta")
    val conta: String
)
