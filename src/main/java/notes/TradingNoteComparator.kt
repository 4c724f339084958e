package notes

import br.com.dorvolio.ib.commons.models.TradingNoteResponse

/** Orders trading notes by operation date, newest first. */
class TradingNoteComparator : Comparator<TradingNoteResponse> {
    override fun compare(a: TradingNoteResponse, b: TradingNoteResponse): Int = b.dataOperacao.compareTo(a.dataOperacao)
}
