package vehicle

import br.com.dorvolio.ib.commons.models.VehicleRegisterModelRequest

interface VehicleRegisterFlow {
    /**
     * The success and error callbacks are suspend functions, and error receives a String.
     */
    suspend fun registerVehicle(request: VehicleRegisterModelRequest, success: suspend () -> Unit, error: suspend (String) -> Unit)

    suspend fun processDocumentList(success: suspend (List<String>) -> Unit, error: suspend (String) -> Unit)
}
