/*
 * Wraps one pixScheduledEnabled object for Gson parsing and Parcelable passing.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PixScheduleEnabledModel(
    @SerializedName("pixScheduledEnabled") val pixScheduledEnabled: PixScheduledEnabled,
) : Parcelable
