package app.debit.repository

import br.com.dorvolio.ib.commons.models.CardAddressResponse
import br.com.dorvolio.ib.commons.models.DebitRequest
import br.com.dorvolio.ib.commons.models.DebitResponse

/** The debit card request of the products flow: the card's delivery address, then the request. */
interface DebitRepository {
    suspend fun fetchCardAddress(onSuccess: suspend (CardAddressResponse) -> Unit, onError: suspend (String?) -> Unit)

    suspend fun postDebit(request: DebitRequest, onSuccess: suspend (DebitResponse) -> Unit, onError: suspend (String?) -> Unit)
}
