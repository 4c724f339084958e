package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * type and flow are plain strings, so nothing here limits their values.
 */
data class VelviLiaRequest(
    @b_2("cpfCnpj")
    val cpfCnpj: String,
    @b_2("code")
    val code: String,
    @b_2("type")
    val type: String,
    @b_2("flow")
    val flow: String
)
