/*
 * Gson-read, Parcelable record that mixes BigDecimal amounts, integer fields and a date parsed by
 * a custom adapter.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * dataVigencia is read through IsoDateAdapter instead of Gson's default date handling; every other
 * field maps directly by its SerializedName key.
 */
@Parcelize
data class TaxasItem(
	@field:SerializedName("siglaModalidade") val siglaModalidade: String,
	@field:SerializedName("taxa") val taxa: BigDecimal,
	@field:SerializedName("dataVigencia")
	@field:JsonAdapter(IsoDateAdapter::class) val dataVigencia: Date,
	@field:SerializedName("valor") val valor: BigDecimal,
	@field:SerializedName("idControle") val idControle: Int,
	@field:SerializedName("percentualIndice") val percentualIndice: BigDecimal,
	@field:SerializedName("prazo") val prazo: Int
) : Parcelable
