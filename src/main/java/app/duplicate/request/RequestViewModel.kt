package app.duplicate.request

import api.CardApi
import br.com.evravik.bmcommons.core.SingleStateViewModel

/**
 * The fetchAddress and debitCard extensions emit their progress and results through this model.
 */
class RequestViewModel(val service: CardApi) : SingleStateViewModel<RequestState>() {
    /** After the token check: a second copy of the card ending in lastDigits, or else its debit function. */
    fun fetchCardIsDebit(lastDigits: String, isDuplicated: Boolean) = launch {
        if (isDuplicated) DuplicateRequestCollector(this@RequestViewModel, lastDigits)() else debitCard(lastDigits)
    }
}
