/*
 * Parcelable request body pairing an amount with an endtoend identifier, which Gson serializes
 * under those exact JSON names.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PixDevolutionRequest(
    @SerializedName("value")
    val value: Double,
    @SerializedName("endtoend")
    val endtoend: String
) : Parcelable
