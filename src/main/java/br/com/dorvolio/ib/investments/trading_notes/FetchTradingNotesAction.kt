/*
 * Resolves a trading-note period request and fetches the notes for it through the view model's
 * service. A request passed in is used as given. Otherwise the note dates are loaded and handled
 * by the view model, and a request is built from the first to the last loaded period. The request
 * is posted to periodRequest before the fetch, so observers see the range being queried.
 */
package br.com.dorvolio.ib.investments.trading_notes

import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.TradingNotePeriodRequest
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.SuccessState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import id.LoadTradingNotesDates

internal class FetchTradingNotesAction(
    private val request: TradingNotePeriodRequest?,
    private val viewModel: TradingNotesViewModel
) {
    suspend fun run(): ResponseWrapper<*>? {
        // A null result here means no request was passed and no periods were loaded, and
        // loadDateRequest has already emitted an empty SuccessState.
        val periodRequest = request ?: loadDateRequest() ?: return null
        viewModel.periodRequest.postValue(periodRequest)
        return RequestHandler.doRequest(true) {
            val inicio = periodRequest.initialPeriod.dataInicio
            val finalSearch = periodRequest.finalDateSearch
            // A finalDateSearch takes precedence over the final period's dataFim and is sent as a
            // year-month-day string in the default locale.
            val fim = if (finalSearch == null) {
                periodRequest.finalPeriod.dataFim
            } else {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                format.format(finalSearch)
            }
            val account = viewModel.account


            val tradingNotes = viewModel.service.getTradingNotes(
                account.affiliate, account.branchCode, account.accountNumber, inicio, fim!!
            )

            tradingNotes
        }
    }

    // Without an explicit period, spans the loaded periods and ends the search today.
    private suspend fun loadDateRequest(): TradingNotePeriodRequest? {
        val datesWrapper = withContext(Dispatchers.IO) {
            LoadTradingNotesDates(viewModel)()
        }
        viewModel.handleResponse(datesWrapper)

        val periods = viewModel.periods
        // Missing or empty periods end the flow with an empty success state rather than an error,
        // and no fetch is made.
        if (periods.isNullOrEmpty()) {
            viewModel.emit(SuccessState(emptyList(), emptyList()))
            return null
        }
        val request =
            TradingNotePeriodRequest(periods.first(), periods.last(), Date())

        return request
    }
}
