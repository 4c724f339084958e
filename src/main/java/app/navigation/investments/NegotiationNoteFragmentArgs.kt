/*
 * Reads the required "tradingNote" argument out of a Bundle into a TradingNoteResponse, throwing
 * IllegalArgumentException when the key is absent or holds null and UnsupportedOperationException
 * when the type is neither Parcelable nor Serializable.
 */
package app.navigation.investments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import br.com.dorvolio.ib.commons.models.TradingNoteResponse

import java.io.Serializable

data class NegotiationNoteFragmentArgs(
  val tradingNote: TradingNoteResponse
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NegotiationNoteFragmentArgs {
      bundle.setClassLoader(NegotiationNoteFragmentArgs::class.java.classLoader)
      val __tradingNote : TradingNoteResponse?
      if (bundle.containsKey("tradingNote")) {
        if (Parcelable::class.java.isAssignableFrom(TradingNoteResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(TradingNoteResponse::class.java)) {
          // The cast is to a nullable type, so a stored null gets through here and a value of
          // another class throws ClassCastException.
          __tradingNote = bundle.get("tradingNote") as TradingNoteResponse?
        } else {
          throw UnsupportedOperationException(TradingNoteResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__tradingNote == null) {
          throw IllegalArgumentException("Argument \"tradingNote\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The sender must always put "tradingNote" since no default exists.
        throw IllegalArgumentException("Required argument \"tradingNote\" is missing and does not have an android:defaultValue")
      }
      return NegotiationNoteFragmentArgs(__tradingNote)
    }
  }
}
