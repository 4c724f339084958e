package br.com.evravik.bmsecurity.models

import zw.p_2

/**
 * All three fields are plain strings; type and flow values go unchecked here.
 */
data class SendProfileOrPixRequestOTP(
    @p_2(name = "to")
    val to: String,
    @p_2(name = "type")
    val type: String,
    @p_2(name = "flow")
    val flow: String
)
