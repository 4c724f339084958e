package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Carries only cpfCnpj, and no format check is made on it here.
 */
data class ChannelsRequest(
    @b_2("cpfCnpj")
    val cpfCnpj: String,
)
