package br.com.evravik.bmsecurity.models

import zw.p_2

/**
 * Only access_token is declared, under a tag name unlike accessToken.
 */
class BMPasswordValidationResponse(
    @p_2(name = "access_token")
    val accessToken: String
)
