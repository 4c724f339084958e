/*
 * Builds a CreditCardRepositoryImpl from the Services resolved in the calling Koin scope, ignoring
 * parameters; AppModules binds it as the CreditCardApi singleton.
 */
package app.di5

import app.creditcard.CreditCardRepositoryImpl
import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BaseServiceDefinition : Function2<Scope, ParametersHolder, CreditCardRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): CreditCardRepositoryImpl =
        CreditCardRepositoryImpl(scope.get(Services::class, null, null) as Services)
}
