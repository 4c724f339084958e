/*
 * Builds a navigation action that takes one trading note to the negotiation destination, packing
 * the note into a Bundle under the key "tradingNote". Equality and hash code depend only on the
 * note, so two actions holding equal notes compare equal.
 */
package id

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.TradingNoteResponse
import br.com.dorvolio.ib.investments.R
import java.io.Serializable

class ActionMyTradingNotesFragmentToNegotiation(
    public val tradingNote: TradingNoteResponse
) : NavDirections {
    public override val actionId: Int = R.id.action_myTradingNotesFragment_to_negotiation

    public override val arguments: Bundle
        get() {
            // Each read of arguments builds a new Bundle from the current note.
            val __result = Bundle()
            // Parcelable is checked first, then Serializable. If TradingNoteResponse implements
            // neither, reading arguments throws instead of returning a Bundle.
            if (Parcelable::class.java.isAssignableFrom(TradingNoteResponse::class.java)) {
                __result.putParcelable("tradingNote", tradingNote as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TradingNoteResponse::class.java)) {
                __result.putSerializable("tradingNote", tradingNote as Serializable)
            } else {
                throw UnsupportedOperationException(
                    TradingNoteResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return __result
        }

    override fun toString(): String = "ActionMyTradingNotesFragmentToNegotiation(tradingNote=$tradingNote)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionMyTradingNotesFragmentToNegotiation) return false
        if (tradingNote != other.tradingNote) return false
        return true
    }

    override fun hashCode(): Int = tradingNote.hashCode()

  }
