/*
 * Gives the collectors the service, account and saved state they use, and reads back the schedule
 * list they store.
 */
package br.com.dorvolio.ib.investments.schedule

import androidx.lifecycle.SavedStateHandle
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.InvestSchedule
import br.com.dorvolio.ib.commons.services.Services
import app.event.MviViewModel

class ScheduleViewModel(
    val service: Services, val savedStateHandle: SavedStateHandle, val account: AccountInfo
) : MviViewModel<ScheduleState>() {

    fun currentList() : List<InvestSchedule>? {
        // SavedStateHandle.get returns null when nothing is stored under this key.
        return savedStateHandle.get("CURRENT_LIST")
    }
}
