package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Holds only limitAuthorizationToken, which is declared non-null. Unlike the request, this class
 * is not Parcelable.
 */
data class PixAuthorizationResponse(
    @b_2("limitAuthorizationToken")
    val limitAuthorizationToken: String
)
