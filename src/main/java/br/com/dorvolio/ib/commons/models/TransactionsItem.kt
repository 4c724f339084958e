/*
 * Gson maps JSON keys date, description and value into this entry, which Parcelize lets Android
 * pass in a Parcel.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransactionsItem(

	@field:SerializedName("date")
	val date: String,

	@field:SerializedName("description")
	val description: String,

	@field:SerializedName("value")
	val value: Double
) : Parcelable
