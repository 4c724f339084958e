/*
 * Rebuilds the invoice screen's typed arguments from a Bundle: fromBundle reads the card under
 * "homeCard" and the index under "position", and throws IllegalArgumentException when either key
 * is absent.
 */
package invoice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.evravik.bmbankcards.models.HomeCard
import java.io.Serializable

data class InvoiceFragmentArgs(
    val homeCard: HomeCard?,
    val position: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InvoiceFragmentArgs {
            // The class loader is set before reading so that a Parcelable HomeCard can be unpacked
            // from the bundle.
            bundle.classLoader = InvoiceFragmentArgs::class.java.classLoader
            val __homeCard : HomeCard?
            if (bundle.containsKey("homeCard")) {
                // The check looks at the HomeCard class, not at the stored value, so a present key
                // holding null still gives a null homeCard.
                if (Parcelable::class.java.isAssignableFrom(HomeCard::class.java) || Serializable::class.java.isAssignableFrom(HomeCard::class.java)) {
                    __homeCard = bundle.get("homeCard") as HomeCard?
                } else {
                    throw UnsupportedOperationException(HomeCard::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"homeCard\" is missing and does not have an android:defaultValue")
            }
            val __position : Int
            if (bundle.containsKey("position")) {
                __position = bundle.getInt("position")
            } else {
                throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
            }
            return InvoiceFragmentArgs(
                __homeCard, __position
            )
        }
    }
}
