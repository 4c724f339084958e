/*
 * Koin factory building a QuanoToHandler from one dependency resolved by type in the scope; passed
 * parameters are ignored.
 */
package br.com.dorvolio.ib.legacy.forgot_password

import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuanoToFactory : (Scope, ParametersHolder) -> QuanoToHandler {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuanoToHandler {
        return QuanoToHandler(scope.get())
    }
}
