package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * updateLater is an Int; nothing here limits it to 0 or 1.
 */
@Parcelize
data class UpdateCadastralLaterResponse(
    @field:b_2("documento")
    val document: String,
    @field:b_2("atualizarMaisTarde")
    val updateLater: Int
): Parcelable
