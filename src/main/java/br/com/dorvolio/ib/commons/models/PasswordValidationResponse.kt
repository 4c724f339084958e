package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The annotation uses snake case "access_token", unlike the camel-case strings elsewhere.
 */
data class PasswordValidationResponse(
    @b_2("access_token")
    val accessToken: String
)
