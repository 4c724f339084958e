/*
 * Holds one rate entry from JSON: a description, a numeric taxaJuros and a tipoTaxa string,
 * parcelable via Parcelize.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RateTorneMex(
	@field:SerializedName("descricaoTaxa")
	val descricaoTaxa: String,

	@field:SerializedName("taxaJuros")
	val taxaJuros: Double,

	@field:SerializedName("tipoTaxa")
	val tipoTaxa: String
) : Parcelable
