package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * creditCardData is nullable independently of status, so callers must handle missing data.
 */
data class CreditCardResponse(
        @b_2("status")
        val status: Boolean,
        @b_2("data")
        val creditCardData: CreditCardDataResponse?
)
