/*
 * Gson model sending cpfCnpj, clientId and password under JSON keys that match the property names.
 */
package br.com.dorvolio.ib.commons.models

data class SixDigitsRequest(

    @field:com.google.gson.annotations.SerializedName("cpfCnpj")
	val cpfCnpj: String,

    @field:com.google.gson.annotations.SerializedName("clientId")
	val clientId: String,

    @field:com.google.gson.annotations.SerializedName("password")
	val password: String
)
