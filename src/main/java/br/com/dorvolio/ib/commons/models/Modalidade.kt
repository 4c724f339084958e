/*
 * Wraps a single nome read from JSON, made Parcelable by the Parcelize-generated implementation.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Modalidade(
    @SerializedName("nome")
    val nome: String
): Parcelable
