package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can travel in a Bundle; both fields are non-null.
 */
@Parcelize
data class CurrencyModel(
        @b_2("currency")
        val currency: String,
        @b_2("symbol")
        val symbol: String
) : Parcelable
