/*
 * Groups five strings into one Gson body. The last two properties have Portuguese names but
 * serialize under the birthdate and zipCode keys.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class FourDigitsRequest(

	@field:SerializedName("clientId")
	val clientId: String,

	@field:SerializedName("password")
	val password: String,

	@field:SerializedName("flow")
	val flow: String,

	@field:SerializedName("birthdate")
	val dataNascimento: String,

	@field:SerializedName("zipCode")
	val cep: String
)
