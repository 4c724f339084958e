/*
 * Carries a modality's sigla and nome read from JSON by Gson, and is Parcelable so it can be
 * written to a Parcel.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Modalidad(
    @SerializedName("sigla")
    val sigla: String,
    @SerializedName("nome")
    val nome: String
) : Parcelable
