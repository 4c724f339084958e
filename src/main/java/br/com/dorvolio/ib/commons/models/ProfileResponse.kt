package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileResponse(
    @field:b_2("nome") val name: String?,
    @field:b_2("cpfCnpj") val cpfCnpj: String?,
    @field:b_2("email") val email: String?,
    @field:b_2("celular") val phoneNumber: String?,
    @field:b_2("dataNascimento") val birthday: String?,
    @field:b_2("profissao") val profession: String?,
    @field:b_2("estadoCivil") val maritalStatus: String?,
    @field:b_2("endereco") val address: ProfileAddress?,
    @field:b_2("codigoProfissao") val professionCode: String?,
    @field:b_2("ganho") val monthlyIncome: Double?
) : Parcelable
