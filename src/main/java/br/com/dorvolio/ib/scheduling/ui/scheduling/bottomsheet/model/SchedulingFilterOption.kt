/*
 * Parcelable filter choice: a scheduling type with a mutable selected flag, passed through
 * bundles.
 */
package br.com.dorvolio.ib.scheduling.ui.scheduling.bottomsheet.model

import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.SchedulingModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SchedulingFilterOption(val type: SchedulingModel.SchedulingType, var selected: Boolean) :
    Parcelable
