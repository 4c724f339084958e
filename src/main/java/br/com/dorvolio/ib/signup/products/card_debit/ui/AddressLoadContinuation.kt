/*
 * Emits a card address already stored on the view model at once. Otherwise it emits an empty
 * state, then fetches the address from the repository.
 */
package br.com.dorvolio.ib.signup.products.card_debit.ui

import signup.card.CardAddressViewModel

internal suspend fun CardAddressViewModel.loadAddressContinuation() {
    val staged = cardAddress
    if (staged != null) {
        emit(CardDebitUiEvent.AddressLoadedEvent(staged))
        return
    }
    // The screen is cleared before the fetch starts. A null failure message is emitted as an empty
    // string.
    emit(CardDebitUiEvent.EmptyEvent)
    repository.fetchCardAddress(
        { refreshAddressContinuation(it) },
        { message -> emit(CardDebitUiEvent.ShowErrorEvent(message.orEmpty())) }
    )
}
