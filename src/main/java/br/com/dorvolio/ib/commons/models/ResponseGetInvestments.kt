/*
 * Holds three Double amounts that Gson fills from the matching JSON keys named in the annotations.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class ResponseGetInvestments (
    @SerializedName("valorBruto") val valorBruto: Double,
    @SerializedName("valorLiquido") val valorLiquido: Double,
    @SerializedName("valorBloqueado") val valorBloqueado: Double,
)
