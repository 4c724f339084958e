/*
 * View model for the debit card address step. Each action starts through the base class's launch
 * and runs an extension function that holds the actual work.
 */
package signup.card

import app.debit.repository.DebitRepository
import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.CardAddressResponse
import br.com.dorvolio.ib.signup.products.card_debit.ui.CardDebitUiEvent
import br.com.dorvolio.ib.signup.products.card_debit.ui.loadAddressContinuation
import br.com.dorvolio.ib.signup.products.card_debit.ui.submitCardDebit

class CardAddressViewModel(
    val repository: DebitRepository
): MviViewModel<CardDebitUiEvent>() {

    /**
     * Starts null; nothing in this class assigns it.
     */
    var cardAddress: CardAddressResponse? = null

    fun loadAddress() = launch { loadAddressContinuation() }

    fun requestDebitCard() = launch { submitCardDebit() }
}
