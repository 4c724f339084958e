/*
 * Koin factory building a ValidateInfosRepository from one dependency resolved by type in the
 * scope; passed parameters are ignored.
 */
package br.com.dorvolio.ib.legacy.forgot_password

import br.com.dorvolio.ib.legacy.forgot_password.validate_infos.ValidateInfosRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ValidateInfosViewModelFactory : (Scope, ParametersHolder) -> ValidateInfosRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ValidateInfosRepository {
        return ValidateInfosRepository(scope.get())
    }
}
