/*
 * Gathers a person's identity document, family, wealth, foreign-residence and currency details
 * into one request, which Gson maps to Portuguese JSON keys. The class is Parcelable, so it can be
 * passed between Android components, and the Parcelize plugin generates the parcel code.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property except observation is non-null. Observation may be null, and it defaults to an
 * empty string when the object is built in Kotlin without it. The patrimonio and valueEstimated
 * amounts are Doubles, and the four flags are plain Booleans.
 */
@Parcelize
data class RequestExchange(

    @SerializedName("cpfCnpj")
    val cpfOrCnpj: String,

    @SerializedName("identidade")
    val documentNumber: String,

    @SerializedName("orgaoEmissor")
    val orgao: String,

    @SerializedName("dataExpedicao")
    val expeditionDate: String,

    @SerializedName("sexo")
    val gender: String,

    @SerializedName("nomePai")
    val fatherName: String,

    @SerializedName("estadoCivil")
    val civilState: String,

    @SerializedName("nomeConjuge")
    val conjuge: String,

    @SerializedName("patrimonio")
    val patrimonio: Double,

    @SerializedName("domicilioExterior")
    val isExterior: Boolean,

    @SerializedName("compliance")
    val declaration: String,

    @SerializedName("mandarRecursosExterior")
    val isSendExterior: Boolean,

    @SerializedName("receberRecursosExterior")
    val isReceiveExterior: Boolean,

    @SerializedName("outros")
    val isOthers: Boolean,

    @SerializedName("moeda")
    val coinType: String,

    @SerializedName("valorEstimado")
    val valueEstimated: Double,

    @SerializedName("observacaoOperacao")
    val observation: String? = ""

) : Parcelable
