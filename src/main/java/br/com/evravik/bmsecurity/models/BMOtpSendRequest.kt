package br.com.evravik.bmsecurity.models

import zw.p_2

/**
 * All three fields are non-null Strings with no defaults, so every one must be supplied.
 */
data class BMOtpSendRequest(
    @p_2(name = "cpfCnpj")
    val cpfCnpj: String,
    @p_2(name = "type")
    val type: String,
    @p_2(name = "flow")
    val flow: String
)
