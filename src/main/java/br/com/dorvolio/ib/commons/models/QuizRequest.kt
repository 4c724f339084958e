/*
 * Parcelable request wrapping a single Respostas object under the JSON key respostas.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuizRequest(
    @field:SerializedName("respostas") val respostas: Respostas
) : Parcelable
