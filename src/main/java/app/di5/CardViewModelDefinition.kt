/*
 * Creates a TransactionSummaryViewModel around the CreditCardPaymentApi resolved from the calling
 * Koin scope, ignoring parameters; AppModules registers it as a factory, so every resolution
 * builds a new one.
 */
package app.di5

import app.creditcard.CreditCardPaymentApi
import app.creditcard.summary.TransactionSummaryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardViewModelDefinition : Function2<Scope, ParametersHolder, TransactionSummaryViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): TransactionSummaryViewModel =
        TransactionSummaryViewModel(scope.get(CreditCardPaymentApi::class, null, null) as CreditCardPaymentApi)
}
