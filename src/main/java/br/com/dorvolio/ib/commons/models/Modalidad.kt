package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle; sigla and nome are both non-null.
 */
@Parcelize
data class Modalidad(
    @b_2("sigla")
    val sigla: String,
    @b_2("nome")
    val nome: String
) : Parcelable
