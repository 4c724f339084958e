/*
 * Holds one error entry read by Gson, mapping each of its three string keys onto a same-named
 * property.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ErrosItem(

	@field:SerializedName("codigoErroComplementar")
	val codigoErroComplementar: String,

	@field:SerializedName("codigoErro")
	val codigoErro: String,

	@field:SerializedName("descricaoErro")
	val descricaoErro: String
)
