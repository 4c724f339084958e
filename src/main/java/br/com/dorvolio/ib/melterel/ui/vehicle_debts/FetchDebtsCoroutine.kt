package br.com.dorvolio.ib.melterel.ui.vehicle_debts

import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel
import app.fragment.GalleZaViewModel

// The repository calls back either the first action (Idle) or the second one (NoDebts).
public suspend fun GalleZaViewModel.fetchDebts(vehicleInfo: VehicleInformationModel) {
  // Neither callback emits Loading or Success, so this call yields only Idle or NoDebts.
  repository.deleteVehicle(vehicleInfo, { emit(GalleZaState.Idle) }) {
    emit(GalleZaState.NoDebts)
  }
}
