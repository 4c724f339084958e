package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Declares nome before sigla, unlike Modalidad, so positional constructor arguments differ.
 */
@Parcelize
data class ModalityTorneMex(
    @b_2("nomeModalidade") val nomeModalidade: String,
    @b_2("siglaModalidade") val siglaModalidade: String
) : Parcelable
