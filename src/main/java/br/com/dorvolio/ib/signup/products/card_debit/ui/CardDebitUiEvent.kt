/*
 * Defines the closed set of events the card address view model emits to the debit card screens.
 * The objects carry no data, and the classes carry either a message or a loaded address.
 */
package br.com.dorvolio.ib.signup.products.card_debit.ui

import br.com.dorvolio.ib.commons.models.CardAddressResponse

sealed class CardDebitUiEvent {
    object LoadingEvent : CardDebitUiEvent()
    object EmptyEvent : CardDebitUiEvent()
    object RetryEvent : CardDebitUiEvent()
    class ErrorMessageEvent(val message: String) : CardDebitUiEvent()
    class AddressLoadedEvent(val addressState: CardAddressResponse) : CardDebitUiEvent()
    class ShowErrorEvent(val message: String) : CardDebitUiEvent()
}
