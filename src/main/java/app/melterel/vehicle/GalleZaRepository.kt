/*
 * Results come back through suspend callbacks instead of return values, so a callback can itself
 * call suspend code. The fetch passes the detail or an error message, while the delete passes
 * nothing on either path.
 */
package app.melterel.vehicle

import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel

/** A vehicle's debts and its removal, reported through suspend callbacks. */
interface GalleZaRepository {
    suspend fun fetchVehicleDetail(
        model: VehicleInformationModel,
        successCallback: suspend (vehicleDetail: VehicleDetailModel) -> Unit,
        errorCallback: suspend (errorMessage: String) -> Unit
    )

    suspend fun deleteVehicle(model: VehicleInformationModel, successCallback: suspend () -> Unit, errorCallback: suspend () -> Unit)
}
