/*
 * Pairs a CardListAction with its display label, serialized by Gson and passable between Android
 * components as a Parcelable.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActionItem(
    @SerializedName(value = "action") val action: CardListAction,
    @SerializedName(value = "label") val label: String
) : Parcelable
