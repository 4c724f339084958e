/*
 * Rebuilds the navigation arguments for the permanent block bottom sheet from a Bundle, holding a
 * nullable HomeCard.
 */
package app.blockcard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.evravik.bmbankcards.models.HomeCard
import java.io.Serializable

data class BlockCardPermanentBottomSheetArgs(
    val homeCard: HomeCard?,
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BlockCardPermanentBottomSheetArgs {
            // Set before reading so the Bundle can load HomeCard's class when it unmarshals the
            // stored value.
            bundle.classLoader = BlockCardPermanentBottomSheetArgs::class.java.classLoader
            return BlockCardPermanentBottomSheetArgs(
                kotlin.run {
                    // The key must exist, but its value may be null, which gives a null homeCard.
                    if (!bundle.containsKey("homeCard")) {
                        throw IllegalArgumentException("Required argument \"homeCard\" is missing and does not have an android:defaultValue")
                    }
                    when {
                        // The type check is on HomeCard's class alone, so if it implements neither
                        // interface every call throws UnsupportedOperationException.
                        Parcelable::class.java.isAssignableFrom(HomeCard::class.java) || Serializable::class.java.isAssignableFrom(
                            HomeCard::class.java
                        ) -> bundle.get("homeCard")

                        else -> throw UnsupportedOperationException(
                            "${HomeCard::class.java.name} must implement Parcelable or Serializable or must be an" +
                                    " Enum."
                        )
                    }?.let {
                        // A stored value of another type fails here with ClassCastException.
                        it as HomeCard
                    }
                },
            )
        }
    }

}
