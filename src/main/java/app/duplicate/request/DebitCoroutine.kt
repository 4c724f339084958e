/*
 * Runs the debit request for one card as a RequestViewModel extension, emitting Loading(true)
 * first and then an error or success state once the API call returns.
 */
package app.duplicate.request

import br.com.evravik.bmbankcards.models.DebitRequest
import br.com.evravik.bmbankcards.network.RequestHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.evravik.cryptomaster.NativeLib
import bank.cards.navigation.CardsChannelHandler

suspend fun RequestViewModel.debitCard(cardId: String) {
    emit(RequestState.Loading(true))
    val response = RequestHandler.callApi {
        service.debit(
            NativeLib.dc("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9EZWJpdFJlcXVlc3Q.").orEmpty(),
            CardsChannelHandler.masterTokenProvider(),
            DebitRequest(cardId)
        )
    }
    // Only the Error and Success cases change state; any other ResponseWrapper case emits nothing
    // more.
    when (response) {
        is ResponseWrapper.Error -> {
            emit(RequestState.Error(response.message))
            // Loading(false) is sent only on error; on success, and on a Success with null
            // content, Loading(true) stays the last loading state emitted.
            emit(RequestState.Loading(false))
        }
        is ResponseWrapper.Success -> {
            response.content?.let {
                emit(RequestState.DebitSuccess)
            }
        }
        else -> {}
    }
}
