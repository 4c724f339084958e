/*
 * Screen states the scheduling view model emits: Idle while loading, Error with a message, or
 * Success with the items and the filter that produced them.
 */
package br.com.dorvolio.ib.scheduling.ui.scheduling

import br.com.dorvolio.ib.commons.models.SchedulingModel
import br.com.dorvolio.ib.scheduling.ui.scheduling.bottomsheet.model.SchedulingFilterOption
import java.util.Date

internal sealed class SchedulingState {
    data class Error(val message: String): SchedulingState()
    object Idle: SchedulingState()

    data class Success(
        val items: List<SchedulingModel>,
        val filterOption: SchedulingFilterOption,
        val filterStartDate: Date,
        val filterEndDate: Date
    ): SchedulingState()
}
