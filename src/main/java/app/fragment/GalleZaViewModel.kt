package app.fragment

import app.melterel.vehicle.GalleZaRepository
import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.melterel.ui.vehicle_debts.GalleZaState

/**
 * Both dependencies are passed in at construction. State is typed as GalleZaState.
 */
class GalleZaViewModel(
    val repository: GalleZaRepository,
    val accountInfo: AccountInfo
) :
    MviViewModel<GalleZaState>()
