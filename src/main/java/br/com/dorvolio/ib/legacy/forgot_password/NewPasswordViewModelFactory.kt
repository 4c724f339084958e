/*
 * Koin factory that builds a NewPasswordViewModel, resolving its one constructor argument from the
 * scope by type; any passed parameters are ignored.
 */
package br.com.dorvolio.ib.legacy.forgot_password

import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewPasswordViewModelFactory : (Scope, ParametersHolder) -> NewPasswordViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewPasswordViewModel {
        return NewPasswordViewModel(scope.get())
    }
}
