package br.com.evravik.bmsecurity.models

import zw.p_2

/**
 * Carries the same cpfCnpj, type and flow fields as BMOtpSendRequest, plus code.
 */
data class BMOtpValidateRequest(
    @p_2(name = "cpfCnpj")
    val cpfCnpj: String,
    @p_2(name = "code")
    val code: String,
    @p_2(name = "type")
    val type: String,
    @p_2(name = "flow")
    val flow: String,
)
