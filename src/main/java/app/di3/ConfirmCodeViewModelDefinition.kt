/*
 * Koin definition that builds a ConfirmCodeViewModel around the ConfirmCodeEventHandler taken from
 * the same scope, the type ConfirmCodeDefinition produces, so creating the view model resolves the
 * handler first.
 */
package app.di3

import br.com.dorvolio.ib.signup.maxima.ui.confirm_code.ConfirmCodeEventHandler
import app.state2.ConfirmCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfirmCodeViewModelDefinition : Function2<Scope, ParametersHolder, ConfirmCodeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmCodeViewModel =
        ConfirmCodeViewModel(
            confirmCodeHandler = scope.get<ConfirmCodeEventHandler>(),
        )
}
