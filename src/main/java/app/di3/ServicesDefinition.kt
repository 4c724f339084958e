/*
 * Koin definition that passes the Services resolved from the scope into a new BenefitsServices,
 * which several other definitions here then resolve from the scope.
 */
package app.di3

import benefits.di.BenefitsServices
import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServicesDefinition : Function2<Scope, ParametersHolder, BenefitsServices> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BenefitsServices =
        BenefitsServices(
            service = scope.get<Services>()
        )
}
