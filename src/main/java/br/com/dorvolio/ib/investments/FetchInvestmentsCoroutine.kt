/*
 * Loads the account's investments once and turns the outcome into a view-model event or an
 * app-wide handler call. It can emit Loading first, reads the account fields from the view model
 * and runs the request through RequestHandler. No connection and an expired session go to global
 * handlers, and every other response goes back to the view model.
 */
package br.com.dorvolio.ib.investments

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.ResponseGetInvestments
import br.com.dorvolio.ib.commons.utils.RequestHandler
import investments.home.fetchInvestments
import java.net.HttpURLConnection

class FetchInvestmentsCoroutine(
    private val showLoading: Boolean,
    private val viewModel: InvestmentsViewModel
) {
    suspend operator fun invoke() {
        if (showLoading) {
            viewModel.emit(InvestmentsEvent.Loading)
        }
        // Missing account info gives empty strings; the request is still made.
        val affiliate = viewModel.accountInfo?.affiliate.orEmpty()
        val branchCode = viewModel.accountInfo?.branchCode.orEmpty()
        val accountNumber = viewModel.accountInfo?.accountNumber.orEmpty()
        val request = RequestHandler
            .doRequest(
                true,
                { viewModel.fetchInvestments(affiliate, branchCode, accountNumber) }
            )
        if (request.isNotConnected) {
            ConnectionErrorHandler.showError(AppContextHolder.getContext())
        } else if (request.isSessionExpired) {
            SessionExpiredHandler.handle(AppContextHolder.getContext())
        } else {
            with(request) {
                // A null status counts as 0, so it fails the 2xx check and is not 404, and it ends
                // as an Error event with the message or an empty string. A 404 means no
                // investments and publishes null, which the view model turns into zeros.
                if ((status ?: 0) in 200..299) {
                    viewModel.publishInvestments(content)
                } else if (status != HttpURLConnection.HTTP_NOT_FOUND) {
                    viewModel.emit(InvestmentsEvent.Error(message.orEmpty()))
                } else {
                    viewModel.publishInvestments(null)
                }
            }
        }
    }
}
