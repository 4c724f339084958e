/*
 * Looks up the address for a card number. It emits Loading first, then AddressLoaded on success or
 * FailureAddress with the repository's message.
 */
package br.com.dorvolio.ib.credit_card.ui.register_credit_card

import app.creditcard.register.RegisterCreditCardViewModel

suspend fun RegisterCreditCardViewModel.submitCard(cardNumber: String) {
    emit(RegisterCardState.Loading)
    repository.getAddress(cardNumber, onSuccess = { address ->
        emit(RegisterCardState.AddressLoaded(address))
    }, onError = { message ->
        emit(RegisterCardState.FailureAddress(message))
    }
    )
}
