/*
 * Koin definition that constructs the create_password_6_digits CreatePasswordViewModel on top of
 * the BenefitsServices resolved from the scope, the type ServicesDefinition builds; the
 * ParametersHolder is ignored.
 */
package app.di3

import benefits.di.BenefitsServices
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password.CreatePasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreatePassword6DigitsDefinition :
    Function2<Scope, ParametersHolder, CreatePasswordViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreatePasswordViewModel =
        CreatePasswordViewModel(
            repository = scope.get<BenefitsServices>()
        )
}
