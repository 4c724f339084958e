/*
 * Koin definition for the maxima package's CreatePasswordUseCase, handing it the ServicesHolder
 * resolved from the scope as its repository, the same dependency ConfirmCodeDefinition uses.
 */
package app.di3

import br.com.dorvolio.ib.signup.maxima.ui.create_password.CreatePasswordUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import services.holder.ServicesHolder

object MaximaCreatePasswordDefinition : Function2<Scope, ParametersHolder, CreatePasswordUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreatePasswordUseCase =
        CreatePasswordUseCase(
            repository = scope.get<ServicesHolder>()
        )
}
