package app.vehicles

import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel

/** The client's registered vehicles, reported through suspend callbacks. */
interface ResultFlow {
    suspend fun loadVehicles(onSuccess: suspend (List<VehicleInformationModel>) -> Unit, onError: suspend (String) -> Unit)
}
