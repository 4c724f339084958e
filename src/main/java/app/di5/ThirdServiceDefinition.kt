package app.di5

import app.creditcard.ClientDataRepository
import br.com.dorvolio.ib.commons.services.Services

/**
 * Supplies CreditCardProfileApi in appModule as a ClientDataRepository over Services.
 */
object ThirdServiceDefinition : Function2<z30.a_2, w30.a_2, ClientDataRepository> {
    override fun invoke(scope: z30.a_2, params: w30.a_2): ClientDataRepository =
        ClientDataRepository(scope.b(Services::class, null, null) as Services)
}
