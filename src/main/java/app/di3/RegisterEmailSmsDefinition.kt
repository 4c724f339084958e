/*
 * Koin definition that builds a RegisterEmailSmsFlow backed by the BenefitsServices resolved in
 * the scope, passed as its repository argument; the ParametersHolder is not read.
 */
package app.di3

import benefits.di.BenefitsServices
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RegisterEmailSmsDefinition : Function2<Scope, ParametersHolder, RegisterEmailSmsFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterEmailSmsFlow =
        RegisterEmailSmsFlow(
            repository = scope.get<BenefitsServices>()
        )
}
