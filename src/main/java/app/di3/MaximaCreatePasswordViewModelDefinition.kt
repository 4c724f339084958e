/*
 * Koin definition that builds a CreatePasswordEventMapper whose dispatcher argument is the
 * CreatePasswordUseCase from the scope, the type MaximaCreatePasswordDefinition produces; the
 * mapper cannot be created unless that use case resolves.
 */
package app.di3

import br.com.dorvolio.ib.signup.maxima.ui.create_password.CreatePasswordEventMapper
import br.com.dorvolio.ib.signup.maxima.ui.create_password.CreatePasswordUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MaximaCreatePasswordViewModelDefinition :
    Function2<Scope, ParametersHolder, CreatePasswordEventMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreatePasswordEventMapper =
        CreatePasswordEventMapper(
            dispatcher = scope.get<CreatePasswordUseCase>()
        )
}
