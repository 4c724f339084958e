/*
 * Service-pack operations as suspend functions that report through callbacks instead of returning
 * values. Each one calls either its success callback or an error callback with a String message.
 * putServicePack and addServicePack take a pack id. getServicePacks yields a list, and
 * getServicePackActually yields the current pack, which may be null.
 */
package app.servicepack

import br.com.dorvolio.ib.commons.models.ServicePackModel
import br.com.dorvolio.ib.commons.models.TermsModelResponse

/** The service-pack calls of the settings screens; ServicePackRepositoryImpl makes them on Services. */
interface ServicePackRepository {
    suspend fun putServicePack(
        servicePackId: Int,
        successCallback: suspend () -> Unit,
        errorCallback: suspend (message: String) -> Unit
    )

    suspend fun addServicePack(
        servicePackId: Int,
        successCallback: suspend () -> Unit,
        errorCallback: suspend (message: String) -> Unit
    )

    suspend fun getServicePacks(
        successCallback: suspend (List<ServicePackModel>) -> Unit,
        errorCallback: suspend (message: String) -> Unit
    )

    suspend fun getTermsServicePack(
        successCallback: suspend (terms: TermsModelResponse) -> Unit,
        errorCallback: suspend (message: String) -> Unit
    )

    /**
     * A null ServicePackModel passed to successCallback is a valid result, separate from the error
     * path.
     */
    suspend fun getServicePackActually(
        successCallback: suspend (servicePack: ServicePackModel?) -> Unit,
        errorCallback: suspend (message: String) -> Unit
    )
}
