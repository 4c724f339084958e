package br.com.evravik.bmsecurity.models

import zw.p_2

/**
 * dataNascimento and cep are tagged under p_2 as "birthdate" and "zipCode", not by their property
 * names.
 */
data class BMFourDigitsRequest(
    @p_2(name = "clientId")
    val clientId: String,
    @p_2(name = "password")
    val password: String,
    @p_2(name = "flow")
    val flow: String,
    @p_2(name = "birthdate")
    val dataNascimento: String,
    @p_2(name = "zipCode")
    val cep: String,
)
