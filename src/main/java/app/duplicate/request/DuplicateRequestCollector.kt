/*
 * Runs one duplicate request for a document. It emits a loading state, calls the service through
 * RequestHandler.callApi with an endpoint from NativeLib.dc, a master token and the document, and
 * then maps the wrapped response to states. The view model supplies both emit and service, so each
 * call must come from a coroutine.
 */
package app.duplicate.request

import bank.cards.navigation.CardsChannelHandler
import br.com.evravik.bmbankcards.models.DuplicateRequest
import br.com.evravik.bmbankcards.network.RequestHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.evravik.cryptomaster.NativeLib

class DuplicateRequestCollector(
    private val viewModel: RequestViewModel,
    private val document: String
) {
    suspend operator fun invoke() {

        with(viewModel) {

            emit(RequestState.Loading(true))

            val response = RequestHandler.callApi {
                service.requestDuplicate(
                    NativeLib.dc("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9TZWNvbmRXYXk.") ?: "",
                    CardsChannelHandler.masterTokenProvider(),
                    DuplicateRequest(document)
                )
            }

            when (response) {
                is ResponseWrapper.DoNothing -> {}
                is ResponseWrapper.Success -> {

                    // A success with null content emits no further state.
                    response.content?.let {
                        emit(RequestState.DebitSuccess)
                    }
                }

                is ResponseWrapper.Error -> {
                    // Only the error branch emits Loading(false), and it does so after the error
                    // state.
                    emit(RequestState.Error(response.message))
                    emit(RequestState.Loading(false))
                }
            }
        }
    }
}
