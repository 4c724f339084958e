/*
 * Runs the card address fetch and the debit post through RequestHandler.doRequest and turns the
 * wrapped result into callbacks. An Error passes its message, which may be null, to onError, and a
 * Success passes its content to onSuccess. Both methods use the same dispatch and keep no state
 * between calls.
 */
package app.debit.repository

import br.com.dorvolio.ib.commons.models.CardAddressResponse
import br.com.dorvolio.ib.commons.models.DebitRequest
import br.com.dorvolio.ib.commons.models.DebitResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler

class DebitRepositoryImpl(private val service: Services) : DebitRepository {


    override suspend fun fetchCardAddress(
        onSuccess: suspend (CardAddressResponse) -> Unit,
        onError: suspend (String?) -> Unit,
    ) {
        when (val response = RequestHandler.doRequest(true) { service.getDebitAddress() }) {
            is ResponseWrapper.Error -> {
                onError(
                    response.message
                )
            }
            is ResponseWrapper.Success -> {
                // A Success with null content returns early, so neither callback runs for it.
                onSuccess(response.content ?: return)
            }
            else -> Unit
        }
    }

    override suspend fun postDebit(
        request: DebitRequest,
        onSuccess: suspend (DebitResponse) -> Unit,
        onError: suspend (String?) -> Unit,
    ) {
        when (val response = RequestHandler.doRequest(true) { service.postRequestDebit(request) }) {
            is ResponseWrapper.Error -> {
                onError(
                    response.message
                )
            }
            is ResponseWrapper.Success -> {
                // As above, null content returns with no callback, and any other wrapper case
                // falls to else and is dropped too.
                onSuccess(response.content ?: return)
            }
            else -> Unit
        }
    }
}
