/*
 * Parcelable Gson request pairing a PerfilSuitability with its Respostas under the keys
 * "perfilSuitability" and "respostas".
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SuitabilityProfileRequest(
    @SerializedName("perfilSuitability") val perfilSuitability : PerfilSuitability,
    @SerializedName("respostas")val respostas: Respostas
) : Parcelable
