/*
 * Submits a card payment through the view model's repository and turns the outcome into
 * SummaryState values. Loading is emitted before the call. A successful response is mapped to
 * Success with a payment status, or to Error. A failed call emits Error directly.
 */
package br.com.dorvolio.ib.credit_card.ui.payment.summary

import app.creditcard.summary.TransactionSummaryViewModel
import br.com.dorvolio.ib.credit_card.data.enums.PaymentStatusEnum
import br.com.dorvolio.ib.credit_card.data.model.PaymentCreditCardModel

suspend fun TransactionSummaryViewModel.submitPayment(model: PaymentCreditCardModel) {
    emit(SummaryState.Loading)
    repository.payCard(
        model = model,
        onSuccess = { response ->
            launch {
                // A non-null resultPayment wins: it gives REJECT even when dataPayment is also
                // present.
                if (response.resultPayment != null) {
                    emit(SummaryState.Success(PaymentStatusEnum.REJECT))
                } else if (response.dataPayment != null) {
                    // Only the exact status "APPROVED" gives EFFECTED; any other value, null
                    // included, gives PROCESSING.
                    if (response.dataPayment?.status == "APPROVED") {
                        emit(SummaryState.Success(PaymentStatusEnum.EFFECTED))
                    } else {
                        emit(SummaryState.Success(PaymentStatusEnum.PROCESSING))
                    }
                } else {
                    // Neither field is set, so the response message becomes the error, with a
                    // fallback when it is null.
                    emit(SummaryState.Error(response.message ?: ""))
                }
            }

        },
        onError = { error ->
            emit(SummaryState.Error(error))
        })
}
