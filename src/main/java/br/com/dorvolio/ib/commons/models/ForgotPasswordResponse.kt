package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Data class: equality and hashCode depend on message alone.
 */
data class ForgotPasswordResponse(

	@field:b_2("message")
	val message: String
)
