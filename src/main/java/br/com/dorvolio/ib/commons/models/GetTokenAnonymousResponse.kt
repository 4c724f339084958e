package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Property names keep snake_case to match the annotated keys exactly.
 */
data class GetTokenAnonymousResponse (
    @b_2("access_token")
    val access_token: String,
    @b_2("token_type")
    val token_type: String,
)
