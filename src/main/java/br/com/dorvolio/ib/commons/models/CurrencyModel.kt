/*
 * Pairs a currency value with its symbol, read by Gson from JSON and made Parcelable by
 * @Parcelize.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CurrencyModel(
        @SerializedName("currency")
        val currency: String,
        @SerializedName("symbol")
        val symbol: String
) : Parcelable
