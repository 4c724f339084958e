/*
 * Loads the notes of a single chosen period. It posts a request whose start and end are both that
 * period, emits loading, fetches through FetchTradingNotesAction, then emits an ErrorState or a
 * PartialState. Unlike the full load, the notes are stored without sorting and the period list is
 * left as it was.
 */
package br.com.dorvolio.ib.investments.trading_notes

import br.com.dorvolio.ib.commons.models.TradingNoteDateResponse
import br.com.dorvolio.ib.commons.models.TradingNotePeriodRequest
import br.com.dorvolio.ib.commons.models.TradingNoteResponse
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.ErrorState
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.LoadingState
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.PartialState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RequestPeriodAction(
    private val viewModel: TradingNotesViewModel,
    private val period: TradingNoteDateResponse
) {
    suspend fun run() {
        viewModel.periodRequest.postValue(
            TradingNotePeriodRequest(
                initialPeriod = period,
                finalPeriod = period,
            )
        )
        viewModel.emit(LoadingState)

        val tradingNotesWrapper = withContext(Dispatchers.IO) {
            val myPeriod =
                TradingNotePeriodRequest(initialPeriod = period, finalPeriod = period)
            FetchTradingNotesAction(myPeriod, viewModel).run()
        }
        // A null result leaves LoadingState as the last emitted state.
        if (tradingNotesWrapper == null) {
            return
        }
        val state = if (tradingNotesWrapper.hasError) {
            val message = tradingNotesWrapper.message!!
            ErrorState(message)
        } else {
            val tradingNotes: List<TradingNoteResponse> =
                tradingNotesWrapper.content!! as List<TradingNoteResponse>
            // This replaces the cached notes, so a later load with emitOnSuccess, while periods
            // are set, re-emits this period's notes.
            viewModel.tradingNotes = tradingNotes
            PartialState(tradingNotes = tradingNotes)
        }
        viewModel.emit(state)
    }
}
