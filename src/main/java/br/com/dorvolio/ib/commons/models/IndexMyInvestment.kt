package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from both constructor properties, so adding one changes it.
 */
@Parcelize
data class IndexMyInvestment (
    @b_2("codigoIndice")
    val codigoIndice: String,
    @b_2("percentualIndice")
    val percentualIndice: Double
) : Parcelable
