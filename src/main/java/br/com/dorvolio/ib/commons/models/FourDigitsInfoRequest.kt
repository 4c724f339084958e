/*
 * With Gson, the Portuguese-named properties are sent under the English keys zipCode and
 * birthdate.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class FourDigitsInfoRequest(

	@field:SerializedName("zipCode")
	val cep: String,

	@field:SerializedName("birthdate")
	val dataNascimento: String
)
