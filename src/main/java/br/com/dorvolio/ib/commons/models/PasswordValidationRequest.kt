package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * documentNumber is annotated "cpfCnpj", the same string the OTP requests use.
 */
data class PasswordValidationRequest(
    @b_2("clientId")
    val clientId: String,
    @b_2("cpfCnpj")
    val documentNumber: String,
    @b_2("password")
    val password: String
)
