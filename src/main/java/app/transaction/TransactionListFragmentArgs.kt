/*
 * Holds the transaction list screen's navigation argument and rebuilds it from a Bundle. Equality,
 * hashing and the text form all depend on homeCard alone.
 */
package app.transaction

import android.os.Bundle
import android.os.Parcelable
import br.com.evravik.bmbankcards.models.HomeCard
import java.io.Serializable

/**
 * Navigation arguments of the transaction list screen.
 */
public data class TransactionListFragmentArgs(
  public val homeCard: HomeCard?,
) : androidx.navigation.NavArgs {
  public override fun toString(): String = buildString {
    append("TransactionListFragmentArgs")
    append("(")
    append("homeCard=")
        .append(homeCard)
    append(")")
  }

  public override fun equals(other: Any?): Boolean {
    if(this === other) {
      return true
    }

    if(other !is TransactionListFragmentArgs) {
      return false
    }

    val thisHomeCard = homeCard
    val otherHomeCard = other.homeCard
    if(thisHomeCard != otherHomeCard) {
      return false
    }
    return true
  }

  public override fun hashCode(): Int {
    // A null homeCard hashes to 0, matching equals, where two null cards compare equal.
    var result = homeCard?.hashCode() ?: 0
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): TransactionListFragmentArgs {
      // Setting the class loader first lets the bundle unparcel a HomeCard stored in it.
      bundle.classLoader = TransactionListFragmentArgs::class.java.classLoader
      val __homeCard : HomeCard?
      if(bundle.containsKey("homeCard")) {
        // If HomeCard is neither Parcelable nor Serializable, fromBundle throws
        // UnsupportedOperationException even when the key exists.
        if (Parcelable::class.java.isAssignableFrom(HomeCard::class.java) || Serializable::class.java.isAssignableFrom(HomeCard::class.java)) {
          __homeCard = bundle.get("homeCard") as HomeCard?
        } else {
          throw UnsupportedOperationException("${HomeCard::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key throws IllegalArgumentException, since no default value exists.
        throw IllegalArgumentException("Required argument \"homeCard\" is missing and does not have an android:defaultValue")
      }
      return TransactionListFragmentArgs(__homeCard)
    }
  }
}
