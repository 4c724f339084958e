/*
 * Runs one vehicle load through the view model's repository and reports each stage as a
 * VehiclesState. Loading is emitted first, then Empty for an empty list, Success with the list
 * otherwise, or Failed with the error.
 */
package br.com.dorvolio.ib.melterel.ui.vehicle_list

import vehicle2.VehicleListViewModel

class VehicleFlowCollector(
    private val repository : VehicleListViewModel
) {


    suspend fun collect(
    ) {
        repository.emit(VehiclesState.Loading)
        repository.repository.loadVehicles(
            onSuccess = {
                if (it.isEmpty()) {
                    repository.emit(
                        VehiclesState.Empty
                    )
                } else {
                    repository.emit(
                        VehiclesState.Success(it)
                    )
                }
            },
            onError = {
                repository.emit(
                    VehiclesState.Failed(it)
                )
            }
        )
    }
}
