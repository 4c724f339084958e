package app.creditcard.register

import app.creditcard.CreditCardProfileApi
import app.event.MviViewModel
import br.com.dorvolio.ib.credit_card.ui.register_credit_card.RegisterCardCoroutine
import br.com.dorvolio.ib.credit_card.data.model.RegisterCreditCardModel
import br.com.dorvolio.ib.credit_card.ui.register_credit_card.RegisterCardState
import br.com.dorvolio.ib.credit_card.ui.register_credit_card.submitCard

/**
 * The registration coroutine is launched once, when the view model is constructed.
 */
class RegisterCreditCardViewModel(
    val repository: CreditCardProfileApi
) : MviViewModel<RegisterCardState>() {

    init {
        // Passes null as the coroutine's second argument.
        launch(RegisterCardCoroutine(this, null))
    }

    /** The address of a typed zip code (the shrinker named its coroutine submitCard). */
    fun loadAddress(zipCode: String) = launch { submitCard(zipCode) }

    /** Saves the card for the client; the form stays on screen until the answer. */
    fun createRegisterCreditCard(cardNumber: String, model: RegisterCreditCardModel) = launch {
        repository.registerCard(cardNumber, model, { emit(RegisterCardState.Registered) }) { emit(RegisterCardState.FailureCard(it)) }
    }
}
