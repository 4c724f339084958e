/*
 * Bank account details for a transfer, read by Gson and parcelable.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only bancoCodigo is non-nullable; the other three accept null but default to an empty string.
 */
@Parcelize
data class Transferencia(
    @field:SerializedName("bancoConta")
    val bancoConta: String? = "",
    @field:SerializedName("bancoCodigo")
    val bancoCodigo: String = "",
    @field:SerializedName("bancoContaTipo")
    val bancoContaTipo: String? = "",
    @field:SerializedName("bancoAgencia")
    val bancoAgencia: String? = ""
) : Parcelable
