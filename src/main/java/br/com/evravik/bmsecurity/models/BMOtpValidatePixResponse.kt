package br.com.evravik.bmsecurity.models

import zw.p_2

/**
 * code keeps its own name under p_2, while message is tagged "description".
 */
data class BMOtpValidatePixResponse(
    @p_2(name = "code")
    val code: String,
    @p_2(name = "description")
    val message: String,
)
