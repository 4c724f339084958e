package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuizRequest(
    @field:b_2("respostas") val respostas: Respostas
) : Parcelable
