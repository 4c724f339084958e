/*
 * Checks an entered amount against the account balance and the product's range. It records the
 * amount on the view model only when it passes, then posts the error text and submit flag.
 */
package invest.amount

import app.form.formatAmount
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import java.math.BigDecimal
import kotlinx.coroutines.delay

suspend fun validateInvestAmount(investmentProduct: InvestmentProduct, value: BigDecimal, viewModel: InvestAmountViewModel) {
    val valorMinimo = investmentProduct.valorMinimo
    val valorMaximo = investmentProduct.valorMaximo
    // Checks run in order, so only the first failure is reported; e.g. with available 100, maximum
    // 500 and value 600, the result is "Saldo insuficiente!".
    val errorMessage : String? = when {
        value > viewModel.account.available -> "Saldo insuficiente!"
        value > valorMaximo -> "Valor máximo é ${valorMaximo.formatAmount()}"
        value < valorMinimo -> "Valor mínimo é ${valorMinimo.formatAmount()}"
        else -> null.apply { viewModel.amount = value }
    }
    if (errorMessage != null) {
        // A failing value waits 500 ms before posting, while a passing value posts at once.
        delay(500)
    }
    viewModel.errorMessage.postValue(errorMessage)
    viewModel.submitEnabled.postValue(errorMessage != null)
}
