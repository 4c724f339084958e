package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelize requires PerfilSuitability and Respostas to be parcelable types as well.
 */
@Parcelize
data class SuitabilityProfileRequest(
    @b_2("perfilSuitability") val perfilSuitability : PerfilSuitability,
    @b_2("respostas")val respostas: Respostas
) : Parcelable
