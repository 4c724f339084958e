package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it fits in a Bundle; value is a binary-rounded Double.
 */
@Parcelize
data class TransactionsItem(

	@field:b_2("date")
	val date: String,

	@field:b_2("description")
	val description: String,

	@field:b_2("value")
	val value: Double
) : Parcelable
