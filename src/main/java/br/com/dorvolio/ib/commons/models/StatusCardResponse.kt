/*
 * Carries a status string and an optional action read from JSON, and can pass between Android
 * components as a Parcelable.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class StatusCardResponse (
    @SerializedName("status")
    val status: String,
    @SerializedName("action")
    val action: String?
) : Parcelable
