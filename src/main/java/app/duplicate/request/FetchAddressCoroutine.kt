/*
 * Requests an address from the card API and reports it as RequestState values, or posts a
 * no-connection event when the call could not connect.
 */
package app.duplicate.request

import events.NoConnectionEvent
import br.com.evravik.bmbankcards.network.RequestHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.evravik.cryptomaster.NativeLib
import org.greenrobot.eventbus.EventBus

suspend fun RequestViewModel.fetchAddress() {
    emit(RequestState.Loading(true))
    val response = RequestHandler.callApi {
        service.getAddress(NativeLib.dc("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9BZGRyZXNz").orEmpty())
    }
    // This check runs before the when, so on no connection only the EventBus event is sent: no
    // Error or Loading(false), and Loading(true) remains the last state.
    if (response.isNotConnected()) {
        EventBus.getDefault().post(NoConnectionEvent())
        return
    }
    when (response) {
        is ResponseWrapper.Error -> {
            emit(RequestState.Error(response.message))
            emit(RequestState.Loading(false))
        }
        is ResponseWrapper.Success -> {
            response.content?.let {
                emit(RequestState.AddressLoaded(it.address))
            }
        }
        else -> {}
    }
}
