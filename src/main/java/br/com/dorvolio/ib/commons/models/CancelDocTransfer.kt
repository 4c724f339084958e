package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All three codes are Strings, so leading zeros in numeric-looking values survive.
 */
data class CancelDocTransfer(
    @b_2("codigoColigada")
    val codigoColigada: String,
    @b_2("codigoAgencia")
    val codigoAgencia: String,
    @b_2("numeroOperacao")
    val numeroOperacao: String
)
