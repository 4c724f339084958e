/*
 * Models the four outcomes that VehiclesFragment.render handles: a vehicle list, an empty result,
 * loading, or a failure carrying an error message.
 */
package br.com.dorvolio.ib.melterel.ui.vehicle_list

import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel

sealed class VehiclesState {
    data class Success(val vehicleInformations: List<VehicleInformationModel>) : VehiclesState()
    data class Failed(val error: String) : VehiclesState()
    object Loading : VehiclesState()
    object Empty : VehiclesState()
}
