/*
 * Koin factory building a QuanoToMapper from one dependency resolved by type in the scope; passed
 * parameters are ignored.
 */
package br.com.dorvolio.ib.legacy.forgot_password

import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuanoToViewModelFactory : (Scope, ParametersHolder) -> QuanoToMapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuanoToMapper {
        return QuanoToMapper(scope.get())
    }
}
