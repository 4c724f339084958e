package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.a_2
import iv.b_2
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * dataVigencia alone is given IsoDateAdapter, so it is a Date while other models keep dates as
 * Strings. Amounts are BigDecimal, and all fields are non-null.
 */
@Parcelize
data class TaxasItem(
	@field:b_2("siglaModalidade") val siglaModalidade: String,
	@field:b_2("taxa") val taxa: BigDecimal,
	@field:b_2("dataVigencia")
	@field:a_2(IsoDateAdapter::class) val dataVigencia: Date,
	@field:b_2("valor") val valor: BigDecimal,
	@field:b_2("idControle") val idControle: Int,
	@field:b_2("percentualIndice") val percentualIndice: BigDecimal,
	@field:b_2("prazo") val prazo: Int
) : Parcelable
