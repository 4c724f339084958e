package id

import br.com.dorvolio.ib.investments.trading_notes.TradingNotesViewModel

class ClearTradingNotesSelection(
    private val fragment: TradingNotesViewModel
) {
    operator fun invoke() {
        // The notes are cleared before loading starts rather than after.
        fragment.tradingNotes = null
        fragment.startLoading()
    }

}
