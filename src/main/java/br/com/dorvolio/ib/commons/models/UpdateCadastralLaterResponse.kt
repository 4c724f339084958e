/*
 * Gson reads a document and its atualizarMaisTarde value into this parcelable response, with
 * updateLater arriving as an Int.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateCadastralLaterResponse(
    @field:SerializedName("documento")
    val document: String,
    @field:SerializedName("atualizarMaisTarde")
    val updateLater: Int
): Parcelable
