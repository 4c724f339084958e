/*
 * Stores a fetched address on the view model and emits it, so later loadAddressContinuation calls
 * return it without fetching again.
 */
package br.com.dorvolio.ib.signup.products.card_debit.ui

import br.com.dorvolio.ib.commons.models.CardAddressResponse
import signup.card.CardAddressViewModel

internal suspend fun CardAddressViewModel.refreshAddressContinuation(address: CardAddressResponse) {
    cardAddress = address
    emit(CardDebitUiEvent.AddressLoadedEvent(address))
}
