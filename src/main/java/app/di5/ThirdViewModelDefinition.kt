package app.di5

import app.creditcard.CreditCardProfileApi
import app.creditcard.register.RegisterCreditCardViewModel

/**
 * Creates each RegisterCreditCardViewModel; the cast throws unless the scope returns
 * CreditCardProfileApi.
 */
object ThirdViewModelDefinition : Function2<z30.a_2, w30.a_2, RegisterCreditCardViewModel> {
    override fun invoke(scope: z30.a_2, params: w30.a_2): RegisterCreditCardViewModel =
        RegisterCreditCardViewModel(scope.b(CreditCardProfileApi::class, null, null) as CreditCardProfileApi)
}
