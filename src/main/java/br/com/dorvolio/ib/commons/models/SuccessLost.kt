/*
 * Holds a message, an alternate message and an integer status read from JSON, and can travel
 * between Android components as a Parcelable.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SuccessLost(
    @SerializedName("message")
    val message: String ,
    @SerializedName("altMessage")
    val altMessage: String ,
    @SerializedName("status")
    val status: Int,
) : Parcelable
