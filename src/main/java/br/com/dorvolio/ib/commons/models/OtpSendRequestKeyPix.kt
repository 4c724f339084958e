package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Like OtpSendRequest, but the first field is "to" rather than "cpfCnpj".
 */
data class OtpSendRequestKeyPix(
    @b_2("to")
    val to: String,
    @b_2("type")
    val type: String,
    @b_2("flow")
    val flow: String
)
