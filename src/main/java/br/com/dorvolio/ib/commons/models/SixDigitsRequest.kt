package br.com.dorvolio.ib.commons.models

/**
 * The generated toString prints every property, including password.
 */
data class SixDigitsRequest(

    @field:iv.b_2("cpfCnpj")
	val cpfCnpj: String,

    @field:iv.b_2("clientId")
	val clientId: String,

    @field:iv.b_2("password")
	val password: String
)
