/*
 * Gson body of four keys, where valor is a Double, so it is written as a JSON number and the rest
 * as strings.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class GenerateBilletRequest(

	@field:SerializedName("coligada")
	val coligada: String,

	@field:SerializedName("agencia")
	val agencia: String,

	@field:SerializedName("numero")
	val numero: String,

	@field:SerializedName("valor")
	val valor: Double
)
