package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All three are non-null Strings; equality compares every field.
 */
data class GenerateBilletResponse(

	@field:b_2("pdf")
	val pdf: String,

	@field:b_2("codigoBarras")
	val codigoBarras: String,

	@field:b_2("linhaDigitavel")
	val linhaDigitavel: String
)
