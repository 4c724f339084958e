package app.di5

import app.creditcard.GalleZaPaymentRepository
import br.com.dorvolio.ib.commons.services.Services

/**
 * Supplies CreditCardPaymentApi in appModule; the cast throws unless the scope returns Services.
 */
object AltServiceDefinition : Function2<z30.a_2, w30.a_2, GalleZaPaymentRepository> {
    override fun invoke(scope: z30.a_2, params: w30.a_2): GalleZaPaymentRepository =
        GalleZaPaymentRepository(scope.b(Services::class, null, null) as Services)
}
