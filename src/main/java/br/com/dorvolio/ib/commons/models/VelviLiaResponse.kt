package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Only a description comes back, with no separate success flag.
 */
data class VelviLiaResponse(
    @b_2("description")
    val description: String
)
