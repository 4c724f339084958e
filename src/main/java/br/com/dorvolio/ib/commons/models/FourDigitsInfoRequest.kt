package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The properties cep and dataNascimento are keyed as "zipCode" and "birthdate".
 */
data class FourDigitsInfoRequest(

	@field:b_2("zipCode")
	val cep: String,

	@field:b_2("birthdate")
	val dataNascimento: String
)
