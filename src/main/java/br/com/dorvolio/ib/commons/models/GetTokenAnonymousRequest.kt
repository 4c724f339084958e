package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All three credentials are required non-null strings with no defaults.
 */
data class GetTokenAnonymousRequest (
    @b_2("clientId")
    val clientId: String,
    @b_2("username")
    val username: String,
    @b_2("password")
    val password: String
)
