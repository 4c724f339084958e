package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * All fields are non-null. taxaJuros is a Double, so exact comparisons after arithmetic may fail.
 */
@Parcelize
data class RateTorneMex(
	@field:b_2("descricaoTaxa")
	val descricaoTaxa: String,

	@field:b_2("taxaJuros")
	val taxaJuros: Double,

	@field:b_2("tipoTaxa")
	val tipoTaxa: String
) : Parcelable
