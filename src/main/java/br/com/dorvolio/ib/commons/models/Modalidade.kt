package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Unlike Modalidad, this carries only nome, with no sigla.
 */
@Parcelize
data class Modalidade(
    @b_2("nome")
    val nome: String
): Parcelable
