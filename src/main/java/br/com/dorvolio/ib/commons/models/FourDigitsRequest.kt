package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The cep and dataNascimento keys match those in FourDigitsInfoRequest.
 */
data class FourDigitsRequest(

	@field:b_2("clientId")
	val clientId: String,

	@field:b_2("password")
	val password: String,

	@field:b_2("flow")
	val flow: String,

	@field:b_2("birthdate")
	val dataNascimento: String,

	@field:b_2("zipCode")
	val cep: String
)
