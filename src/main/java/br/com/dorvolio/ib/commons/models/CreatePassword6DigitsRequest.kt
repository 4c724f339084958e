package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * email and mobile default to null; renda and codigoProfissao must be passed explicitly, even as
 * null.
 */
data class CreatePassword6DigitsRequest(
    @b_2("clientId")
    val clientId: String,
    @b_2("email")
    val email: String? = null,
    @b_2("mobile")
    val mobile: String? = null,
    @b_2("cpfCnpj")
    val documentNumber: String,
    @b_2("password")
    val encryptedPassword: String,
    @b_2("renda")
    val renda: Double?,
    @b_2("codigoProfissao")
    val codigoProfissao: String?
)
