package app.di5

import app.creditcard.CreditCardApi
import br.com.dorvolio.ib.credit_card.ui.card.CreatePasswordViewModel

/**
 * Creates each CreatePasswordViewModel; the cast throws unless the scope returns CreditCardApi.
 */
object CreditCardViewModelDefinition : Function2<z30.a_2, w30.a_2, CreatePasswordViewModel> {
    override fun invoke(scope: z30.a_2, params: w30.a_2): CreatePasswordViewModel =
        CreatePasswordViewModel(scope.b(CreditCardApi::class, null, null) as CreditCardApi)
}
