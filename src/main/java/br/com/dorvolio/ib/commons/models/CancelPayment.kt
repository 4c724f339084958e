package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All six fields are required non-null Strings, so a cancellation reason must always be given.
 */
data class CancelPayment(
    @b_2("codigoColigada")
    val codigoColigada: String,
    @b_2("codigoAgencia")
    val codigoAgencia: String,
    @b_2("tipo")
    val tipo: String,
    @b_2("numeroOperacao")
    val numeroOperacao: String,
    @b_2("codigoUsuario")
    val codigoUsuario: String,
    @b_2("motivoCancelamento")
    val motivoCancelamento: String
)
