package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Only valor is numeric (a Double); the other three are Strings.
 */
data class GenerateBilletRequest(

	@field:b_2("coligada")
	val coligada: String,

	@field:b_2("agencia")
	val agencia: String,

	@field:b_2("numero")
	val numero: String,

	@field:b_2("valor")
	val valor: Double
)
