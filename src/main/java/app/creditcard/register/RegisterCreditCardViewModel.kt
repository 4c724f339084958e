package app.creditcard.register

import app.creditcard.CreditCardProfileApi
import app.event.MviViewModel
import br.com.dorvolio.ib.credit_card.ui.register_credit_card.RegisterCardCoroutine
import br.com.dorvolio.ib.credit_card.ui.register_credit_card.RegisterCardState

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
}
