package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Only base64 is tagged; fileName defaults to empty and can be reassigned.
 */
data class CcbDocument(
    @b_2("Documento")
    val base64: String,
    var fileName: String = ""
)
