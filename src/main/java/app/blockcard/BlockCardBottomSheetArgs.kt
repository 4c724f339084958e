/*
 * Rebuilds the block-card sheet's arguments from a navigation Bundle. A missing isTemporary falls
 * back to true, while a missing homeCard throws. The keys read here are the ones
 * NavigateToBlockFinally writes into its arguments.
 */
package app.blockcard

import android.os.Bundle
import android.os.Parcelable
import br.com.evravik.bmbankcards.models.HomeCard
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * An argument holder class for [BlockCardBottomSheet] to navigate
 */

data class BlockCardBottomSheetArgs(val homeCard: HomeCard?, val isTemporary: Boolean) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BlockCardBottomSheetArgs {
            // The class loader is set before any value is read, so a HomeCard stored in the bundle
            // can be unmarshalled with this app's classes.
            bundle.classLoader = BlockCardBottomSheetArgs::class.java.classLoader
            val temporary: Boolean
            if (bundle.containsKey("isTemporary")) {
                temporary = bundle.getBoolean("isTemporary")
            } else {
                temporary = true
            }

            // Only the key's presence is checked, not its value, so a homeCard stored as null
            // passes and gives a null field.
            if (!bundle.containsKey("homeCard")) {
                throw IllegalArgumentException("Required argument \"homeCard\" is missing and does not have an android:defaultValue")
            }
            @Suppress("IMPLICIT_CAST_TO_ANY")
            if (!Parcelable::class.java.isAssignableFrom(HomeCard::class.java) && !Serializable::class.java.isAssignableFrom(HomeCard::class.java)) {
                throw UnsupportedOperationException(HomeCard::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            val homeCardBundle = bundle.get("homeCard") as HomeCard?
            return BlockCardBottomSheetArgs(homeCardBundle, temporary)
        }
    }
}
