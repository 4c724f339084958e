/*
 * Holds the pdf, codigoBarras and linhaDigitavel strings that Gson reads from a reply.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class GenerateBilletResponse(

	@field:SerializedName("pdf")
	val pdf: String,

	@field:SerializedName("codigoBarras")
	val codigoBarras: String,

	@field:SerializedName("linhaDigitavel")
	val linhaDigitavel: String
)
