/*
 * Defines the summary screen's two render states: loading, and an error that carries a message.
 */
package br.com.dorvolio.ib.melterel.ui.payment.summary

sealed class PaymentSummaryState {
    object LoadingState : PaymentSummaryState()
    class ErrorState(
        val message: String = "getMiveDorMethods()"
    ) : PaymentSummaryState()
}
