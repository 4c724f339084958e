package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from the primary constructor, so every property must stay a
 * parcelable type. observation is an empty string when omitted but still accepts null, so readers
 * must handle both.
 */
@Parcelize
data class RequestExchange(

    @b_2("cpfCnpj")
    val cpfOrCnpj: String,

    @b_2("identidade")
    val documentNumber: String,

    @b_2("orgaoEmissor")
    val orgao: String,

    @b_2("dataExpedicao")
    val expeditionDate: String,

    @b_2("sexo")
    val gender: String,

    @b_2("nomePai")
    val fatherName: String,

    @b_2("estadoCivil")
    val civilState: String,

    @b_2("nomeConjuge")
    val conjuge: String,

    @b_2("patrimonio")
    val patrimonio: Double,

    @b_2("domicilioExterior")
    val isExterior: Boolean,

    @b_2("compliance")
    val declaration: String,

    @b_2("mandarRecursosExterior")
    val isSendExterior: Boolean,

    @b_2("receberRecursosExterior")
    val isReceiveExterior: Boolean,

    @b_2("outros")
    val isOthers: Boolean,

    @b_2("moeda")
    val coinType: String,

    @b_2("valorEstimado")
    val valueEstimated: Double,

    @b_2("observacaoOperacao")
    val observation: String? = ""

) : Parcelable
