package br.com.evravik.bmsecurity.models

import zw.p_2

/**
 * Same shape as BMOtpSendResponse: message is tagged "description" under p_2.
 */
data class BMOtpValidateResponse(
    @p_2(name = "description")
    val message: String,
)
