/*
 * Request body for a profile edit. Every field defaults to null, and Gson by default omits null
 * fields, so the JSON carries only what the caller sets.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class EditProfileRequest(
    @field:SerializedName("email") val email: String? = null,
    @field:SerializedName("celular") val phone: String? = null,
    @field:SerializedName("estadoCivil") val estadoCivil: String? = null,
    @field:SerializedName("codigoProfissao") val profession: String? = null,
    @field:SerializedName("endereco") val address: ProfileAddress? = null,
    @field:SerializedName("ganho") val monthlyIncome: Double? = null,
)
