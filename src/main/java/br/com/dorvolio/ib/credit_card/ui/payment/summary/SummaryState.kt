/*
 * Three states the payment summary screen renders: waiting, a finished payment with its status, or
 * a failure message.
 */
package br.com.dorvolio.ib.credit_card.ui.payment.summary

import br.com.dorvolio.ib.credit_card.data.enums.PaymentStatusEnum

sealed class SummaryState {
    object Loading : SummaryState()
    class Success(val status: PaymentStatusEnum) : SummaryState()
    class Error(val message: String) : SummaryState()
}
