package br.com.dorvolio.ib.commons.models

/**
 * Holds one non-null message, so equality and copy involve only that field.
 */
data class SignUpValidateResponse(

    @field:iv.b_2("message")
	val message: String
)
