package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All four are required strings, and positional constructor calls depend on this order.
 */
data class OtpValidateRequest(
    @b_2("cpfCnpj")
    val cpfCnpj: String,
    @b_2("code")
    val code: String,
    @b_2("type")
    val type: String,
    @b_2("flow")
    val flow: String
)
