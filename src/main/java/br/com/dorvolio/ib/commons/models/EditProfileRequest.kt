package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every field is nullable and defaults to null. JSON keys differ from some property names, e.g.
 * phoneNumber maps to "celular".
 */
data class EditProfileRequest(
    @field:JsonKey("email") val email: String? = null,
    @field:JsonKey("celular") val phone: String? = null,
    @field:JsonKey("estadoCivil") val estadoCivil: String? = null,
    @field:JsonKey("codigoProfissao") val profession: String? = null,
    @field:JsonKey("endereco") val address: ProfileAddress? = null,
    @field:JsonKey("ganho") val monthlyIncome: Double? = null,
)
