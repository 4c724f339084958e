package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Holds a single non-null PixScheduledEnabled under the "pixScheduledEnabled" key.
 */
@Parcelize
data class PixScheduleEnabledModel(
    @b_2("pixScheduledEnabled") val pixScheduledEnabled: PixScheduledEnabled,
) : Parcelable
