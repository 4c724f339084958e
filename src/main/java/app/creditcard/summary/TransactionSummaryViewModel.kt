/*
 * Binds the payment API to an MVI view model over SummaryState, adding no behavior of its own.
 */
package app.creditcard.summary

import app.creditcard.CreditCardPaymentApi
import app.event.MviViewModel
import br.com.dorvolio.ib.credit_card.ui.payment.summary.SummaryState

class TransactionSummaryViewModel(
    val repository: CreditCardPaymentApi
) : MviViewModel<SummaryState>() {

}
