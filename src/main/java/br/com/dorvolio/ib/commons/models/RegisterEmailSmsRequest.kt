package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All four fields are non-null plain strings, and nothing here checks the values of type or flow.
 */
data class RegisterEmailSmsRequest(
    @b_2("cpfCnpj")
    val cpfCnpj: String,

    @b_2("to")
    val to: String,

    @b_2("type")
    val type: String,

    @b_2("flow")
    val flow: String
)
