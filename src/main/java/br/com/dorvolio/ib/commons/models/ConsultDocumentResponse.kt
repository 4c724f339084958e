package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The `name` field is tagged with the name "nome".
 */
data class ConsultDocumentResponse(
    @b_2("nome")
    val name:String
)
