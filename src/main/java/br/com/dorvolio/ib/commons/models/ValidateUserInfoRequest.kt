/*
 * Request body with Gson key names only; unlike its sibling requests here it is not Parcelable.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ValidateUserInfoRequest(
    @field:SerializedName("cpfCnpj")
    val document: String,
    @field:SerializedName("dataNascimento")
    val birthDate: String,
    @field:SerializedName("NomeMae")
    val mothersName: String,
    @field:SerializedName("renda")
    val renda: Double
)
