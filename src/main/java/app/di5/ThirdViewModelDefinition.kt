/*
 * Creates a RegisterCreditCardViewModel around the CreditCardProfileApi resolved from the calling
 * Koin scope, ignoring parameters; AppModules registers it as a factory, one per resolution.
 */
package app.di5

import app.creditcard.CreditCardProfileApi
import app.creditcard.register.RegisterCreditCardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ThirdViewModelDefinition : Function2<Scope, ParametersHolder, RegisterCreditCardViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): RegisterCreditCardViewModel =
        RegisterCreditCardViewModel(scope.get(CreditCardProfileApi::class, null, null) as CreditCardProfileApi)
}
