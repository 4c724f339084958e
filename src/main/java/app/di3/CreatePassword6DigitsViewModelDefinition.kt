/*
 * Koin definition that builds a CreatePasswordMapper, passing the CreatePasswordViewModel resolved
 * from the scope as its dispatcher argument, the type CreatePassword6DigitsDefinition produces, so
 * that view model must resolve before the mapper can exist.
 */
package app.di3

import br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password.CreatePasswordMapper
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password.CreatePasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreatePassword6DigitsViewModelDefinition :
    Function2<Scope, ParametersHolder, CreatePasswordMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreatePasswordMapper =
        CreatePasswordMapper(
            dispatcher = scope.get<CreatePasswordViewModel>()
        )
}
