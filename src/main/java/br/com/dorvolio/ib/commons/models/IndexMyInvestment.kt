/*
 * Pairs an index code with its percentage, and @Parcelize generates the Parcelable code so
 * instances can be passed in a Bundle.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class IndexMyInvestment (
    @SerializedName("codigoIndice")
    val codigoIndice: String,
    @SerializedName("percentualIndice")
    val percentualIndice: Double
) : Parcelable
