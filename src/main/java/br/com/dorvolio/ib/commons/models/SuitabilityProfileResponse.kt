package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * cnpjCpf may be null, while perfilSuitability must always be present.
 */
@Parcelize
data class SuitabilityProfileResponse(
    @b_2("perfilSuitability") val perfilSuitability : PerfilSuitability,
    @b_2("cnpjCpf") val cnpjCpf : String?
) : Parcelable
