package br.com.dorvolio.ib.investments.trading_notes

import br.com.dorvolio.ib.commons.models.TradingNoteResponse
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Wraps onClick of a MyTradingNotesFragment as a one-argument function; invoke casts the receiver,
 * so any other receiver throws ClassCastException.
 */
internal class TradingNoteClickAdapter(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    MyTradingNotesFragment::class.java,
    "onClick",
    "onClick(Lbr/com/dorvolio/ib/commons/models/TradingNoteResponse;)V",
    0
), Function1<TradingNoteResponse, Any?> {
    // Any? as the function reference base's R: Kotlin takes one value of R for both supertypes
    override fun invoke(response: TradingNoteResponse): Any? =
        (receiver as MyTradingNotesFragment).onClick(response)
}
