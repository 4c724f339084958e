/*
 * Builds a GalleZaPaymentRepository from the Services resolved in the calling Koin scope, ignoring
 * parameters; AppModules binds it as the CreditCardPaymentApi singleton.
 */
package app.di5

import app.creditcard.GalleZaPaymentRepository
import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AltServiceDefinition : Function2<Scope, ParametersHolder, GalleZaPaymentRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): GalleZaPaymentRepository =
        GalleZaPaymentRepository(scope.get(Services::class, null, null) as Services)
}
