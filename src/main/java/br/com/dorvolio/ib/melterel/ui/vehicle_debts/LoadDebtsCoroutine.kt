/*
 * Emits Loading first, then Success or Error whenever the repository invokes its success or
 * failure callback.
 */
package br.com.dorvolio.ib.melterel.ui.vehicle_debts

import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel
import app.fragment.GalleZaViewModel

public suspend fun GalleZaViewModel.loadDebts(vehicleInfo: VehicleInformationModel) {
  emit(GalleZaState.Loading)
  repository.fetchVehicleDetail(vehicleInfo, {
    emit(GalleZaState.Success(it))
  }, {
    emit(GalleZaState.Error(it))
  })
}
