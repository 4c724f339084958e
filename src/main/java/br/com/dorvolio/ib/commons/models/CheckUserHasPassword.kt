package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Both cpfCnpj and clientId are required and never null.
 */
data class CheckUserHasPassword(
    @b_2("cpfCnpj")
    val cpfCnpj: String,
    @b_2("clientId")
    val clientId: String,
)
