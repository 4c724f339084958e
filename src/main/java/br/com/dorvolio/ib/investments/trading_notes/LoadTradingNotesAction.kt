/*
 * Runs a full trading-note load: it may show loading, loads the note dates, then fetches the notes
 * for the current period request and emits the outcome. Both the dates load and the notes fetch
 * run in the IO context. A session-expired response at either step goes to SessionExpiredHandler
 * and produces no state. With emitOnSuccess false, cached data is not reused and no loading state
 * is emitted, but the final success or error state still is. Fetched notes are sorted with
 * TradingNoteComparator and stored on the view model before they are emitted.
 */
package br.com.dorvolio.ib.investments.trading_notes

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.TradingNoteResponse
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.ErrorState
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.LoadingState
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.SuccessState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import id.LoadTradingNotesDates
import notes.TradingNoteComparator
import session.SessionExpiredHandler

internal class LoadTradingNotesAction(
    private val viewModel: TradingNotesViewModel,
    private val emitOnSuccess: Boolean,
) {
    suspend fun run() {
        // Reuse the already loaded notes and periods when present.
        if (viewModel.tradingNotes != null && viewModel.periods != null && emitOnSuccess) {
            viewModel.emit(
                SuccessState(
                    viewModel.tradingNotes!!,
                    viewModel.periods!!
                )
            )
            return
        }
        if (emitOnSuccess) {
            viewModel.emit(LoadingState)
        }
        val responseWrapper = withContext(Dispatchers.IO) {
            LoadTradingNotesDates(viewModel)()
        }
        if (responseWrapper.isSessionExpired) {
            SessionExpiredHandler.handle(AppContextHolder.get())
        } else {
            viewModel.handleResponse(responseWrapper)
        }

        // When the dates load does not succeed, the notes fetch is skipped entirely.
        if (!responseWrapper.isSuccess) {
            return
        }

        val tradingNotesWrapper = withContext(Dispatchers.IO) {
            // postValue is delivered later on the main thread, so this reads the last value
            // actually set, which may be null. FetchTradingNotesAction then builds the range from
            // the loaded periods.
            val request = viewModel.periodRequest.value
            FetchTradingNotesAction(request, viewModel).run()
        }
        if (tradingNotesWrapper?.isSessionExpired == true) {
            SessionExpiredHandler.handle(AppContextHolder.get())
        } else if (tradingNotesWrapper != null) {
            val state = if (tradingNotesWrapper.hasError) {
                ErrorState(tradingNotesWrapper.message!!)
            } else {
                val notes: List<TradingNoteResponse> =
                    tradingNotesWrapper.content!! as List<TradingNoteResponse>


                viewModel.tradingNotes = notes.sortedWith(TradingNoteComparator())
                // toMutableList hands observers a new list, separate from the stored sorted one,
                // and periods fall back to empty when none were loaded.
                SuccessState(
                    tradingNotes = viewModel.tradingNotes!!.toMutableList(),
                    periods = viewModel.periods ?: emptyList()
                )
            }
            viewModel.emit(state)
        }
    }
}
