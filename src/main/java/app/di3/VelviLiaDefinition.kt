/*
 * Koin definition that constructs a VelviLiaUseCase with the BenefitsServices from the scope as
 * its repository; VelviLiaViewModelDefinition later resolves this use case as its reducer's
 * dispatcher.
 */
package app.di3

import benefits.di.BenefitsServices
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VelviLiaDefinition : Function2<Scope, ParametersHolder, VelviLiaUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VelviLiaUseCase =
        VelviLiaUseCase(
            repository = scope.get<BenefitsServices>()
        )
}
