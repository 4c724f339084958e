package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All three fields are non-null, so each must be supplied.
 */
data class CreatePassword4DigitsRequest(
    @b_2("cpfCnpj")
    val cpfCnpj: String,
    @b_2("clientId")
    val clientId: String,
    @b_2("password")
    val password: String
)
