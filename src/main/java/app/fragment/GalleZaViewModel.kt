package app.fragment

import app.melterel.vehicle.GalleZaRepository
import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel
import br.com.dorvolio.ib.melterel.ui.vehicle_debts.GalleZaState
import br.com.dorvolio.ib.melterel.ui.vehicle_debts.loadDebts
import br.com.dorvolio.ib.melterel.ui.vehicle_debts.removeVehicle

/**
 * Both dependencies are passed in at construction. State is typed as GalleZaState.
 */
class GalleZaViewModel(
    val repository: GalleZaRepository,
    val accountInfo: AccountInfo
) :
    MviViewModel<GalleZaState>() {

    /** The screen's calls: the debts load and the vehicle deletion, each in the model's scope. */
    fun fetchDebts(vehicleInfo: VehicleInformationModel) = launch { loadDebts(vehicleInfo) }

    fun deleteVehicle(vehicleInfo: VehicleInformationModel) = launch { removeVehicle(vehicleInfo) }
}
