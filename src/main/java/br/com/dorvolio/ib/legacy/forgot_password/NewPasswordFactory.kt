/*
 * Koin factory that builds a NewPasswordProcessor, resolving its one constructor argument from the
 * scope by type and ignoring passed parameters.
 */
package br.com.dorvolio.ib.legacy.forgot_password

import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordProcessor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewPasswordFactory : (Scope, ParametersHolder) -> NewPasswordProcessor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewPasswordProcessor {
        return NewPasswordProcessor(scope.get())
    }
}
