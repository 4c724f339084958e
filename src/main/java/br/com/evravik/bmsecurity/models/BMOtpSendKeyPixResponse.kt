package br.com.evravik.bmsecurity.models

import zw.p_2

/**
 * Both fields are non-null Strings with no defaults, so neither can be left null.
 */
data class BMOtpSendKeyPixResponse(
    @p_2(name = "code")
    val code: String,
    @p_2(name = "description")
    val description: String,
)
