package br.com.evravik.bmsecurity.models

import zw.p_2

/**
 * The property is named message, but its p_2 name is "description".
 */
data class BMOtpSendResponse(
    @p_2(name = "description")
    val message: String,
)
