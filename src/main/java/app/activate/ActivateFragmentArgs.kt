/*
 * Reads the activate screen's navigation arguments from a Bundle into a typed holder for its
 * single homeCard value. fromBundle first asks NavArgsReader whether the key is present, then
 * checks that HomeCard can be stored in a Bundle before reading it, and throws if either check
 * fails.
 */
package app.activate

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import navargs.NavArgsReader
import br.com.evravik.bmbankcards.models.HomeCard
import java.io.Serializable

class ActivateFragmentArgs(
    val homeCard: HomeCard?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivateFragmentArgs {
            val __homeCard : HomeCard? 
            if (!NavArgsReader.hasArgument(bundle, "bundle", ActivateFragmentArgs::class.java, "homeCard")) {
                throw IllegalArgumentException("Required argument \"homeCard\" is missing and" +
                        " does not have an android:defaultValue")
            } else {
                 __homeCard = if (Parcelable::class.java.isAssignableFrom(HomeCard::class.java)
                            || Serializable::class.java.isAssignableFrom(HomeCard::class.java)) {
                    bundle.get("homeCard") as HomeCard?
                } else {
                    throw UnsupportedOperationException(HomeCard::class.java.name + " must implement" +
                            " Parcelable or Serializable or must be an Enum.")
                }
            }
            return ActivateFragmentArgs(__homeCard)
        }
    }


    override fun toString(): String {
        return "ActivateFragmentArgs(" +
                "homeCard=$homeCard" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ActivateFragmentArgs ) return false
        if (homeCard != other.homeCard) return false
        return true
    }

    override fun hashCode(): Int {
        var hash : Int = 0
        // With one field the multiplier has no effect: 41*0 plus the field's hash is just
        // homeCard's own hash, or 0 when it is null.
        hash = 41 * hash + (homeCard?.hashCode() ?: 0)
        return hash
    }
}
