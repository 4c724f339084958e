/*
 * Submits one investment order for the given product and account, then turns the outcome into an
 * InvestSummaryState on the collector. A success emits a SuccessState; connection loss and session
 * expiry go to app-wide handlers instead of emitting anything; any other failure emits an
 * ErrorState.
 */
package br.com.dorvolio.ib.investments.invest.summary

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import br.com.dorvolio.ib.commons.models.PostInvestmentRequest
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import invest.summary.nav.InvestSummaryFactory
import session.SessionExpiredHandler
import java.net.HttpURLConnection

class PostInvestmentFlow(
    private val product: InvestmentProduct,
    private val collector: InvestSummaryFactory
) {
    suspend fun post() {
        val payload = PostInvestmentRequest(product, collector.account)
        val response = RequestHandler.instance.doRequest(true) {
            collector.services.postRendaFixa(payload)
        }
        if (response.isSuccess) {
            collector.apply {
                // The returned content is copied with the amount sent and the product name, so the
                // summary shows what was requested.
                response.content!!.copy(valorInvestimento = payload.valor,
                    nome = product.nome).run {
                    // Status 202 (Accepted) gives a success flagged true; any other success
                    // status, such as 200, gives false.
                    if (response.status != HttpURLConnection.HTTP_ACCEPTED) {
                        emit(InvestSummaryState.SuccessState(this, false))
                    } else {
                        emit(InvestSummaryState.SuccessState(this, true))
                    }
                }
            }
        }
        else if (response.isNotConnected) {
            ConnectionErrorHandler.handle(AppContextHolder.context())
        }
        else if (response.isSessionExpired) {
            SessionExpiredHandler.handle(AppContextHolder.context())
        }
        else {
            // A null message becomes an empty string.
            collector.emit(InvestSummaryState.ErrorState(response.message ?: ""))
        }
    }
}
