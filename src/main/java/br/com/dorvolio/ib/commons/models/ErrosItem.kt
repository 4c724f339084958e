package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Data class, so equality and hashCode compare all three error fields.
 */
data class ErrosItem(

	@field:b_2("codigoErroComplementar")
	val codigoErroComplementar: String,

	@field:b_2("codigoErro")
	val codigoErro: String,

	@field:b_2("descricaoErro")
	val descricaoErro: String
)
