package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Building this without an address gives an empty string, never null.
 */
data class CardAddressResponse(
    @b_2("address")
    val address: String = ""
)
