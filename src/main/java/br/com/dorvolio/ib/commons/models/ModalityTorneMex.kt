/*
 * Pairs a modality's name and sigla, read from JSON keys that carry a Modalidade suffix, unlike
 * Modalidad.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing and reading for both fields.
 */
@Parcelize
data class ModalityTorneMex(
    @SerializedName("nomeModalidade") val nomeModalidade: String,
    @SerializedName("siglaModalidade") val siglaModalidade: String
) : Parcelable
