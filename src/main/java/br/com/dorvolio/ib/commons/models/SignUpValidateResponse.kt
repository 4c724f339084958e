/*
 * Carries one string that Gson maps to the JSON key "message".
 */
package br.com.dorvolio.ib.commons.models

data class SignUpValidateResponse(

    @field:com.google.gson.annotations.SerializedName("message")
	val message: String
)
