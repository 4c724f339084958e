/*
 * Creates a CreatePasswordViewModel around the CreditCardApi resolved from the calling Koin scope,
 * ignoring parameters; AppModules registers it as a factory, one instance per resolution.
 */
package app.di5

import app.creditcard.CreditCardApi
import br.com.dorvolio.ib.credit_card.ui.card.CreatePasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreditCardViewModelDefinition : Function2<Scope, ParametersHolder, CreatePasswordViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CreatePasswordViewModel =
        CreatePasswordViewModel(scope.get(CreditCardApi::class, null, null) as CreditCardApi)
}
