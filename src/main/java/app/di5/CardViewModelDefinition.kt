package app.di5

import app.creditcard.CreditCardPaymentApi
import app.creditcard.summary.TransactionSummaryViewModel

/**
 * Creates each TransactionSummaryViewModel; the cast throws unless the scope returns
 * CreditCardPaymentApi.
 */
object CardViewModelDefinition : Function2<z30.a_2, w30.a_2, TransactionSummaryViewModel> {
    override fun invoke(scope: z30.a_2, params: w30.a_2): TransactionSummaryViewModel =
        TransactionSummaryViewModel(scope.b(CreditCardPaymentApi::class, null, null) as CreditCardPaymentApi)
}
