/*
 * Runs each action in a coroutine started by launch and reports results by emitting
 * CloserReasonState values: reloading emits Filter, then Success or Error from the repository
 * callbacks, while selecting and deleting emit their own states.
 */
package br.com.dorvolio.ib.credit_card.ui.card

import app.creditcard.CreditCardApi
import app.event.MviViewModel
import br.com.dorvolio.ib.credit_card.data.model.DeleteCreditCardModel

/** View model of the saved-cards screen: loads, selects and deletes the client's cards. */
class CreatePasswordViewModel(private val repository: CreditCardApi) : MviViewModel<CloserReasonState>() {

    fun reload() {
        launch {
            // Filter is emitted before the repository call, so observers receive it before any
            // result.
            emit(CloserReasonState.Filter)
            // A null card list becomes empty, and cards whose creditCardData is null are dropped.
            repository.loadCards(
                onSuccess = { cards -> emit(CloserReasonState.Success(cards.orEmpty().mapNotNull { it.creditCardData })) },
                onError = { message -> emit(CloserReasonState.Error(message)) }
            )
        }
    }

    fun selectCreditCard(position: Int) {
        launch { emit(CloserReasonState.SelectIndex(position)) }
    }

    fun deleteCreditCard(model: DeleteCreditCardModel) {
        launch {
            // Success emits ItemSelect without reloading the list.
            repository.deleteCard(
                model,
                onSuccess = { emit(CloserReasonState.ItemSelect) },
                onError = { message -> emit(CloserReasonState.ItemNotSelect(message)) }
            )
        }
    }
}
