package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Unlike OtpValidateRequest, this carries no cpfCnpj: only type, code and flow.
 */
data class OtpValidatePixKeyRequest(
    @b_2("type")
    val type: String,
    @b_2("code")
    val code: String,
    @b_2("flow")
    val flow: String
)
