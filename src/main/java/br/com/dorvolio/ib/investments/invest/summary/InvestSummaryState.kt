/*
 * The outcome of posting an investment: a response with its printable flag, or an error message.
 */
package br.com.dorvolio.ib.investments.invest.summary

import br.com.dorvolio.ib.commons.models.PostInvestmentResponse

sealed class InvestSummaryState {
    class SuccessState(val response: PostInvestmentResponse, val printable: Boolean): InvestSummaryState()
    class ErrorState(val message: String): InvestSummaryState()
}
