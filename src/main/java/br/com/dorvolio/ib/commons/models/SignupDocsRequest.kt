/*
 * Gson model that puts cpfCnpj, a transaction id and a DeviceInfo into one JSON body.
 */
package br.com.dorvolio.ib.commons.models

/**
 * The property transactionId maps to the JSON key "uuidTransacao".
 */
data class SignupDocsRequest(

    @field:com.google.gson.annotations.SerializedName("cpfCnpj")
	val cpfCnpj: String,

    @field:com.google.gson.annotations.SerializedName("uuidTransacao")
	val transactionId: String,

    @field:com.google.gson.annotations.SerializedName("device")
	val device: DeviceInfo
)
