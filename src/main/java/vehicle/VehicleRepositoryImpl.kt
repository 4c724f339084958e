/*
 * Registers a vehicle and fetches a list of strings from the states endpoint through Services,
 * each wrapped by RequestHandler. Both methods classify the response the same way: lost connection
 * and expired session go to global handlers with the current app context. An Error passes its
 * message to onError. A Success with content calls onSuccess.
 */
package vehicle

import app.barcode.ConnectionErrorHandler
import app.form.getBiometricCpfCnpj
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.VehicleRegisterModelRequest
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import session.SessionExpiredHandler

class VehicleRepositoryImpl(private val service: Services) : VehicleRegisterFlow {

    override suspend fun registerVehicle(
        request: VehicleRegisterModelRequest,
        onSuccess: suspend () -> Unit,
        onError: suspend (String) -> Unit
    ) {
        val doRequest = RequestHandler.doRequest(true) {
            service.addNewVehicle(request)
        }

        when {
            // These two checks come before the Error branch, so such failures reach the global
            // handlers and never call onError.
            doRequest.isNotConnected() -> ConnectionErrorHandler.showNoConnection(AppContextHolder.current())
            doRequest.isSessionExpired() -> SessionExpiredHandler.handleSessionExpired(AppContextHolder.current())
            doRequest is ResponseWrapper.Error -> {
                val errorMessage = doRequest.message
                onError(errorMessage)
            }
            doRequest is ResponseWrapper.Success -> {
                // A Success whose content is null calls neither callback.
                doRequest.content?.let {
                    onSuccess()
                }
            }
        }
    }

    override suspend fun processDocumentList(
        onSuccess: suspend (List<String>) -> Unit,
        onError: suspend (String) -> Unit
    ) {
        val doRequest = RequestHandler.doRequest(true) {
            // Without a biometric CPF/CNPJ an empty string is sent to getStates.
            val cpfCnpj: String = getBiometricCpfCnpj() ?: ""
            service.getStates(cpfCnpj)
        }

        when {
            doRequest.isNotConnected() -> ConnectionErrorHandler.showNoConnection(AppContextHolder.current())
            doRequest.isSessionExpired() -> SessionExpiredHandler.handleSessionExpired(AppContextHolder.current())
            doRequest is ResponseWrapper.Error -> {
                val errorMessage = doRequest.message
                onError(errorMessage)
            }
            doRequest is ResponseWrapper.Success -> {
                doRequest.content?.let {
                    onSuccess(it)
                }
            }
        }
    }
}
