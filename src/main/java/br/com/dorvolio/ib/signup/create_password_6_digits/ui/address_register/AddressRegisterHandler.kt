/*
 * Turns each AddressRegisterAction into a suspend request on repository.api, routed through
 * RequestHandler. The outcome is emitted as AddressResult values into the caller's LiveDataScope.
 * Each branch first emits a starting state, then checks the response wrapper in a fixed order:
 * session expiry, connectivity, then success or error. On expiry or lost connection, the global
 * handlers are called and the branch returns without a final result. Observers are therefore left
 * on the starting state.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import address.AddressRepository
import br.com.dorvolio.ib.commons.models.BureauComplianceStatusResponse
import br.com.dorvolio.ib.commons.models.ClientRequest
import br.com.dorvolio.ib.commons.models.ClientResponse
import br.com.dorvolio.ib.commons.models.DeviceRequest
import br.com.dorvolio.ib.commons.models.PostalCodeResponse
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import androidx.lifecycle.LiveDataScope
import session.SessionExpiredHandler
import app.state3.StateAction

class AddressRegisterHandler(
    private val repository: AddressRepository
) : StateAction<AddressRegisterAction, AddressResult>() {

    /**
     * The when is the lambda's result, so it must be exhaustive over the sealed class. A new
     * AddressRegisterAction subtype will not compile until a branch is added here.
     */
    override suspend fun execute(flowCollector: LiveDataScope<AddressResult>, action: AddressRegisterAction) = with(flowCollector) {
        when (action) {
            is AddressRegisterAction.PostalCodeRequestAction -> getAddressByPostalCode(action.postalCode)
            is AddressRegisterAction.ClientRequestAction -> createClient(action.clientRequest)
            is AddressRegisterAction.CheckBureauComplianceAction -> checkBureauCompliance(action.deviceRequest)
        }
    }

    private suspend fun LiveDataScope<AddressResult>.getAddressByPostalCode(postalCode: String) {
        // The postal-code lookup starts with Idle, while the other two operations start with
        // Loading.
        emit(AddressResult.Idle)

        val responseWrapper = RequestHandler.instance.doRequest(true) {
            repository.api.getPostalCode(postalCode)
        }

        when {
            // Session expiry is checked before connectivity and hasError. An expired session
            // therefore never reaches ErrorPostalCode.
            responseWrapper.isSessionExpired()-> {
                SessionExpiredHandler.handle(AppContextHolder.context)
                return
            }
            responseWrapper.isNotConnected() -> {
                ConnectionErrorHandler.showError(AppContextHolder.context)
                return
            }
            !responseWrapper.hasError -> {
              // Stamps the queried code onto the response. A lookup for "01001000" yields a
              // SuccessPostalCode whose postalcode is "01001000", whatever the server sent.
              val postalcodeResponse = responseWrapper.content?.also {
                    it.postalcode = postalCode
              }
              // Assumes a response without error always has content, and that an error always has
              // a message.
              emit(AddressResult.SuccessPostalCode(postalcodeResponse!!))
            }
            else -> {
                emit(AddressResult.ErrorPostalCode(responseWrapper.message!!))
            }
        }
    }

    private suspend fun LiveDataScope<AddressResult>.createClient(clientRequest: ClientRequest) {
        emit(AddressResult.Loading)

        val responseWrapper = RequestHandler.instance.doRequest(true) {
            repository.api.createNewUser(clientRequest)
        }

        when {
            responseWrapper.isSessionExpired()-> {
                SessionExpiredHandler.handle(AppContextHolder.context)
                return
            }
            responseWrapper.isNotConnected()-> {
                ConnectionErrorHandler.showError(AppContextHolder.context)
                return
            }
            !responseWrapper.hasError -> {
                // The whole ClientResponse is passed to observers unchanged.
                val clientResponse = responseWrapper.content!!
                emit(AddressResult.SuccessClient(clientResponse))
            }
            else -> {
                emit(AddressResult.ErrorClient(responseWrapper.message!!))
            }
        }
    }

    private suspend fun LiveDataScope<AddressResult>.checkBureauCompliance(deviceRequest: DeviceRequest) {
        emit(AddressResult.Loading)

        val responseWrapper = RequestHandler.instance.doRequest(true) {
            repository.api.checkBureauCompliance(deviceRequest)
        }

        when {
            responseWrapper.isSessionExpired()-> {
                SessionExpiredHandler.handle(AppContextHolder.context)
                return
            }
            responseWrapper.isNotConnected()-> {
                ConnectionErrorHandler.showError(AppContextHolder.context)
                return
            }
            !responseWrapper.hasError -> {
                // Only the status field reaches observers; the rest of the compliance response is
                // dropped.
                val status = responseWrapper.content?.status!!
                emit(AddressResult.SuccessCheckBureauCompliance(status))
            }
            else -> {
                // Failures here surface as ErrorClient, the same result type createClient emits on
                // error.
                emit(AddressResult.ErrorClient(responseWrapper.message!!))
            }
        }
    }

}
