/*
 * Parcelable title-and-description pair that Gson reads from the JSON keys title and description.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PixDoubtList(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String
): Parcelable
