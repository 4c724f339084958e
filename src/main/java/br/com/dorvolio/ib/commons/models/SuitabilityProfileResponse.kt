/*
 * Parcelable Gson response carrying a PerfilSuitability and an optional cnpjCpf string.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SuitabilityProfileResponse(
    @SerializedName("perfilSuitability") val perfilSuitability : PerfilSuitability,
    @SerializedName("cnpjCpf") val cnpjCpf : String?
) : Parcelable
