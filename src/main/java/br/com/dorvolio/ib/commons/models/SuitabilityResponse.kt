package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Property names are English while the annotation strings keep Portuguese keys. Both validity
 * dates stay unparsed Strings.
 */
data class SuitabilityResponse(
    @field:b_2("dataVigenciaDe") val dateValidityOf: String,
    @field:b_2("dataVigenciaAte") val dateValidityUntil: String,
)
