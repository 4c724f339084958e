package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Carries both cardNumberMasked and the full cardNumber; validThru stays an unparsed string.
 */
data class VirtualCardResponse(
    @b_2("cardNumberMasked")
    val cardNumberMasked: String,
    @b_2("securityCode")
    val securityCode: String,
    @b_2("validThru")
    val validThru: String,
    @b_2("embossName")
    val embossName: String,
    @b_2("cardNumber")
    val cardNumber: String,
    @b_2("status")
    val status: String
)
