/*
 * Koin definition that creates a RegisterEmailSmsViewModel from the RegisterEmailSmsFlow in the
 * scope, the type RegisterEmailSmsDefinition builds, so resolving the view model first resolves
 * that flow.
 */
package app.di3

import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import registeremailsms.RegisterEmailSmsViewModel

object RegisterEmailSmsViewModelDefinition :
    Function2<Scope, ParametersHolder, RegisterEmailSmsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterEmailSmsViewModel =
        RegisterEmailSmsViewModel(
            flow = scope.get<RegisterEmailSmsFlow>()
        )
}
