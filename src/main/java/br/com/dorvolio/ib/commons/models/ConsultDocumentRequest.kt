package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The `document` field is tagged with the name "documento".
 */
data class ConsultDocumentRequest(
    @b_2("documento")
    val document:String
)
