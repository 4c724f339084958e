package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Unlike CancelSchedulingRequest, user code and processing date here have no defaults and are
 * non-null.
 */
data class CancelTransferModel(
    @b_2("nsu")
    val nsu: String,
    @b_2("codigoUsuario")
    val codigoUsuario: String,
    @b_2("dataProcessamento")
    val dataProcessamento: String,
)
