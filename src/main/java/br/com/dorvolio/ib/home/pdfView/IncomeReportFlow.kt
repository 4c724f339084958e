/*
 * Requests the income report for one year and emits the outcome to the view model as an
 * IncomeState. Connection and session failures go to their global handlers and emit nothing. A 2xx
 * status emits Success, 404 emits NotFound, and any other status emits Error with the response
 * message, or an empty string when there is none.
 */
package br.com.dorvolio.ib.home.pdfView

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.ReportIncomeResponse
import br.com.dorvolio.ib.commons.utils.RequestHandler
import income.IncomePdfViewModel
import java.net.HttpURLConnection

suspend fun loadIncomeReport(viewModel: IncomePdfViewModel, year: String){
    RequestHandler.doRequest(true) {
        viewModel.service.getReportIncome(year)
    }.also {
        var message = ""
        when{
            it.isNotConnected -> ConnectionErrorHandler.handle(AppContextHolder.get())
            it.isSessionExpired -> SessionExpiredHandler.handle(AppContextHolder.get())
            (it.status in 200..299) -> {
                // This line expects a 2xx result to carry non-null ReportIncomeResponse content;
                // otherwise the !! or the cast throws.
                val response = it.content!! as ReportIncomeResponse
                viewModel.emit(IncomeState.Success(response))
            }
            it.status == HttpURLConnection.HTTP_NOT_FOUND -> {
                viewModel.emit(IncomeState.NotFound)
            }
            else -> {
                message = it.message.orEmpty()
                viewModel.emit(IncomeState.Error(message))
            }
        }
    }
}
