/*
 * Each public action launches a coroutine that emits an initial state, calls the repository and
 * emits one result state from either its success or its error callback.
 */
package ccb.viewmodel

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.VehicleRegisterModelRequest
import br.com.dorvolio.ib.melterel.ui.registration.LanralorReasonState
import vehicle.VehicleRegisterFlow

/**
 * Vehicle registration: loads the states (UF) the form offers and sends the registration.
 */
class CcbViewModel(private val repository: VehicleRegisterFlow) : MviViewModel<LanralorReasonState>() {

    /**
     * Emits Filter2 first, then either FilterClickListener with the returned data or
     * BalanceViewHolder with the error.
     */
    fun loadStates() = launch {
        emit(LanralorReasonState.Filter2)
        repository.processDocumentList(
            success = { emit(LanralorReasonState.FilterClickListener(it)) },
            error = { emit(LanralorReasonState.BalanceViewHolder(it)) }
        )
    }

    fun sendVehicleRegisterParameters(request: VehicleRegisterModelRequest) = launch {
        emit(LanralorReasonState.EntryViewHolder)
        repository.registerVehicle(
            request,
            success = { emit(LanralorReasonState.FilterViewHolder) },
            error = { emit(LanralorReasonState.ErrorEvent(it)) }
        )
    }
}
