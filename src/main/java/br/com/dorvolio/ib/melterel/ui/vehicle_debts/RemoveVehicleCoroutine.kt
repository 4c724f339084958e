package br.com.dorvolio.ib.melterel.ui.vehicle_debts

import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel
import app.fragment.GalleZaViewModel

// The repository calls back either the first action (DeleteSuccess) or the second one (DeleteError).
public suspend fun GalleZaViewModel.removeVehicle(vehicleInfo: VehicleInformationModel) {
  repository.deleteVehicle(vehicleInfo, { emit(GalleZaState.DeleteSuccess) }) {
    emit(GalleZaState.DeleteError)
  }
}
