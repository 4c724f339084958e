/*
 * Submits a card debit request: with no card address it emits an error event and stops, otherwise
 * it emits a loading event and posts to the repository, whose callbacks emit a retry or error
 * event.
 */
package br.com.dorvolio.ib.signup.products.card_debit.ui

import br.com.dorvolio.ib.commons.models.DebitRequest
import signup.card.CardAddressViewModel

suspend fun CardAddressViewModel.submitCardDebit() {
    if (cardAddress == null) {
        emit(CardDebitUiEvent.ErrorMessageEvent("Desculpe, estamos melhorando nossos serviços, tente mais tarde."))
        return
    }
    emit(CardDebitUiEvent.LoadingEvent)
    val payload = DebitRequest(

    )
    repository.postDebit(
        payload,
        {
            emit(CardDebitUiEvent.RetryEvent)
        },
        { address ->
            emit(
                CardDebitUiEvent.ErrorMessageEvent(
                    address.orEmpty()
                )
            )
        }
    )
}
