/*
 * Koin definition that creates the concrete ProfileRepositoryImpl from Services resolved in the
 * scope. The parameters are ignored.
 */
package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import profile.ProfileRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServicesSingleDefinition:Function2<Scope, ParametersHolder, ProfileRepositoryImpl> = { koinScope, params ->
        ProfileRepositoryImpl(
            koinScope.get(Services::class, null, null)
        )
}
