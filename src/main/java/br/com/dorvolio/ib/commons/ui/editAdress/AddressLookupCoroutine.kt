/*
 * Looks up an address by CEP for AddressEditViewModel and reports progress through emit as
 * AddressUiState values: Loading(true), then Loading(false), then Error or Success. Connection and
 * session failures are passed to their handlers and end the call early, and searchCep on the view
 * model stops a repeat lookup of the same CEP.
 */
package br.com.dorvolio.ib.commons.ui.editAdress

import app.address.AddressEditViewModel
import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.models.GetAddressResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler

suspend fun AddressEditViewModel.lookupAddress(cep: String) {
    // Repeating the last searched CEP returns at once, emitting nothing.
    if (cep == searchCep) {
        return
    }
    emit(AddressUiState.Loading(true))

    val response: ResponseWrapper<GetAddressResponse> = RequestHandler.doRequest(true) {
        services.getAddressViaCep(cep)
    }
    when (true) {
        // These branches clear the loading state and emit no result.
        response.isNotConnected() -> {
            ConnectionErrorHandler.handleNotConnected(AppContextHolder.getContext())
            emit(AddressUiState.Loading(false))
            return
        }

        response.isSessionExpired() -> {
            SessionExpiredHandler.handleSessionExpired(AppContextHolder.getContext())
            emit(AddressUiState.Loading(false))
            return
        }

        else -> {}
    }
    // This is set once a response is received, so a failed CEP is not retried until a different
    // one is searched.
    searchCep = cep
    emit(AddressUiState.Loading(false))
    // Errors are emitted with visible false; a Success with null content, or any other wrapper
    // type, emits nothing.
    when (response) {
        is ResponseWrapper.Error -> {
            val message = response.message
            searchCep = cep
            emit(
                AddressUiState.Error(
                    message = message,
                    visible = false,
                )
            )
        }

        is ResponseWrapper.Success -> {
            response.content?.let {
                emit(AddressUiState.Success(it))
            }
        }

        else -> {}
    }

}
