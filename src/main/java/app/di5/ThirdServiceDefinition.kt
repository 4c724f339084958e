/*
 * Builds a ClientDataRepository from the Services resolved in the calling Koin scope, ignoring
 * parameters; AppModules binds it as the CreditCardProfileApi singleton.
 */
package app.di5

import app.creditcard.ClientDataRepository
import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ThirdServiceDefinition : Function2<Scope, ParametersHolder, ClientDataRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): ClientDataRepository =
        ClientDataRepository(scope.get(Services::class, null, null) as Services)
}
