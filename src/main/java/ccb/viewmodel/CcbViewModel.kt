package ccb.viewmodel

import app.event.MviViewModel
import br.com.dorvolio.ib.melterel.ui.registration.LanralorReasonState
import vehicle.VehicleRegisterFlow

/**
 * Declares no members, so all behavior comes from MviViewModel over LanralorReasonState.
 */
class CcbViewModel(private val repository: VehicleRegisterFlow) : MviViewModel<LanralorReasonState>()
