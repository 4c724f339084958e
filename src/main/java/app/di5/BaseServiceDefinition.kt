package app.di5

import app.creditcard.CreditCardRepositoryImpl
import br.com.dorvolio.ib.commons.services.Services

/**
 * Supplies CreditCardApi in appModule, backed by CreditCardRepositoryImpl over Services.
 */
object BaseServiceDefinition : Function2<z30.a_2, w30.a_2, CreditCardRepositoryImpl> {
    override fun invoke(scope: z30.a_2, params: w30.a_2): CreditCardRepositoryImpl =
        CreditCardRepositoryImpl(scope.b(Services::class, null, null) as Services)
}
