package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Both fields are non-null, so the constructor rejects null.
 */
data class GetDocumentNumberRequest(
    @b_2("clientId") val clientId: String,
    @b_2("cpfCnpj") val cpfCnpj: String
)
