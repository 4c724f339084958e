package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Three non-null strings, so every caller must supply cpfCnpj, type and flow.
 */
data class OtpSendRequest(
    @b_2("cpfCnpj")
    val cpfCnpj: String,
    @b_2("type")
    val type: String,
    @b_2("flow")
    val flow: String
)
