/*
 * Holds a user's profile as Gson reads it, mapping Portuguese JSON keys onto English property
 * names. Parcelize generates the Parcelable code so the object can travel in a Bundle.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable, so a key missing from the JSON leaves null. Birthday stays an
 * unparsed string, and address must itself be parcelable.
 */
@Parcelize
data class ProfileResponse(
    @field:SerializedName("nome") val name: String?,
    @field:SerializedName("cpfCnpj") val cpfCnpj: String?,
    @field:SerializedName("email") val email: String?,
    @field:SerializedName("celular") val phoneNumber: String?,
    @field:SerializedName("dataNascimento") val birthday: String?,
    @field:SerializedName("profissao") val profession: String?,
    @field:SerializedName("estadoCivil") val maritalStatus: String?,
    @field:SerializedName("endereco") val address: ProfileAddress?,
    @field:SerializedName("codigoProfissao") val professionCode: String?,
    @field:SerializedName("ganho") val monthlyIncome: Double?
) : Parcelable
