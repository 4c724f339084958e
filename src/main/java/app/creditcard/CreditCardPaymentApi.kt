/*
 * Pays a credit card; success hands back a PaymentStatusResponse, failure an error string.
 */
package app.creditcard

import br.com.dorvolio.ib.commons.models.PaymentStatusResponse
import br.com.dorvolio.ib.credit_card.data.model.PaymentCreditCardModel

interface CreditCardPaymentApi {
    suspend fun payCard(model: PaymentCreditCardModel, onSuccess: suspend (PaymentStatusResponse) -> Unit, onError: suspend (String) -> Unit)
}
