package br.com.dorvolio.ib.commons.models

/**
 * The transactionId property is tagged "uuidTransacao"; the property name and tag differ.
 */
data class SignupDocsRequest(

    @field:iv.b_2("cpfCnpj")
	val cpfCnpj: String,

    @field:iv.b_2("uuidTransacao")
	val transactionId: String,

    @field:iv.b_2("device")
	val device: DeviceInfo
)
