package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Holds only a message text, which is never null in Kotlin.
 */
data class ClientResponse(
    @b_2("message")
    val message: String,
)
