package br.com.evravik.bmsecurity.models

import zw.p_2

/**
 * The property documentNumber is tagged with the name cpfCnpj instead.
 */
class BMPasswordValidationRequest(
    @p_2(name = "clientId")
    val clientId: String,
    @p_2(name = "cpfCnpj")
    val documentNumber: String,
    @p_2(name = "password")
    val password: String
)
