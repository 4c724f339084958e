package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * userCode falls back to "api" only when omitted; passing null explicitly keeps null.
 */
data class CancelSchedulingRequest(
    @b_2("nsu")
    val nsu: String,
    @b_2("codigoUsuario")
    val userCode: String? = "api",
    @b_2("dataprocessamento")
    val processingDate: String? = null,
)
