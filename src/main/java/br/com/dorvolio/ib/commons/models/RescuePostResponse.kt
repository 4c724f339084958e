package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Only numeroNota is non-null; the other three fields may be null.
 */
data class RescuePostResponse (
    @b_2("numeroAgendamento")
    val numeroAgendamento: Int?,
    @b_2("numeroNota")
    val numeroNota: Int,
    @b_2("numeroOperacao")
    val numeroOperacao: Int?,
    @b_2("message")
    val message: String?

)
