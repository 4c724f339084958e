/*
 * Holds the service, the account and the cached trading-note data that the load actions share, and
 * starts the full load. The actions read and write periods, tradingNotes and periodRequest
 * directly, so these fields carry state between a full load and a single-period request.
 */
package br.com.dorvolio.ib.investments.trading_notes

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.TradingNoteDateResponse
import br.com.dorvolio.ib.commons.models.TradingNotePeriodRequest
import br.com.dorvolio.ib.commons.models.TradingNoteResponse
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.ErrorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData

class TradingNotesViewModel(
    val service: Services,
    val account: AccountInfo
) : MviViewModel<TradingNotesState>() {

    var periods: List<TradingNoteDateResponse>? = null
    var tradingNotes: List<TradingNoteResponse>? = null

    val periodRequest = MutableLiveData<TradingNotePeriodRequest?>()
    val periodRequestLive: MutableLiveData<TradingNotePeriodRequest?> = periodRequest

    /**
     * On error, an ErrorState is emitted with the wrapper's message. Otherwise the content is cast
     * to a date list, and it replaces periods only when non-null, so null content keeps the
     * earlier periods.
     */
    suspend fun handleResponse(wrapper: ResponseWrapper<*>) {
        if (wrapper.hasError) {
            val message: String = wrapper.message!!
            emit(ErrorState(message))
        } else {
            val tradingNoteDatesList: List<TradingNoteDateResponse>? =
                wrapper.content as List<TradingNoteDateResponse>?
            if (tradingNoteDatesList != null) {
                this.periods = tradingNoteDatesList
            }
        }
    }

    /**
     * Runs on Dispatchers.Default with emitOnSuccess set, so cached notes are re-emitted when
     * present. The returned Job allows cancellation.
     */
    fun startLoading(): Job {
        return viewModelScope.launch(Dispatchers.Default) {
            LoadTradingNotesAction(
                this@TradingNotesViewModel,
                true
            ).run()
        }
    }
}
