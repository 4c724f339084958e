package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * type and flow default to "sms" and "signup" unless the caller overrides them.
 */
data class EpvOtpRequest(
    @b_2("to")
    val cellphone: String,

    @b_2("cpfCnpj")
    val document: String,

    @b_2("type")
    val type: String = "sms",

    @b_2("flow")
    val flow: String = "signup"
)
