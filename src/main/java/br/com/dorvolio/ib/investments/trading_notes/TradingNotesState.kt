/*
 * Screen states emitted by the view model: an error message, loading, a full success with notes
 * and periods, or a partial result carrying only notes.
 */
package br.com.dorvolio.ib.investments.trading_notes

import br.com.dorvolio.ib.commons.models.TradingNoteDateResponse
import br.com.dorvolio.ib.commons.models.TradingNoteResponse

abstract class TradingNotesState {

    class ErrorState(val message: String) : TradingNotesState()
    object LoadingState : TradingNotesState()

    class SuccessState(
        val tradingNotes: List<TradingNoteResponse>,
        val periods: List<TradingNoteDateResponse>
    ) : TradingNotesState() {
        constructor() : this(emptyList(), emptyList())
    }

    class PartialState(val tradingNotes: List<TradingNoteResponse>) : TradingNotesState()
}
