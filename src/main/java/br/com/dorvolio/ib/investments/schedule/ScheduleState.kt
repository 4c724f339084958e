/*
 * Lists the states the schedule screen receives: separate loading flags for fetching the list and
 * for deleting, an error message, the fetched list, and a delete result.
 */
package br.com.dorvolio.ib.investments.schedule

import br.com.dorvolio.ib.commons.models.DeleteScheduleResponse
import br.com.dorvolio.ib.commons.models.InvestSchedule

sealed class ScheduleState {
    class ErrorState(val message: String) : ScheduleState()
    class LoadingState(val loading:Boolean) : ScheduleState()
    class DeleteLoadingState(val loading: Boolean) : ScheduleState()
    class ScheduleListState(val schedules: List<InvestSchedule>?) : ScheduleState()
    class DeleteSuccessState(deleteResponse: DeleteScheduleResponse) : ScheduleState()
}
