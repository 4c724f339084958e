/*
 * Holds the one required InvestmentProduct argument of the investment summary screen and rebuilds
 * it from a Bundle through fromBundle. Equality and hashing depend on the product alone.
 */
package invest.summary.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import java.io.Serializable

class InvestSummaryFragmentArgs(
  public val product: InvestmentProduct
) : NavArgs {
  override fun toString(): String {
    return "InvestSummaryFragmentArgs(product=$product)"
  }

  override fun hashCode(): Int {
    // Equal products give equal hashes.
    var result = product.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InvestSummaryFragmentArgs) return false
    if (product != other.product) return false

    return true
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): InvestSummaryFragmentArgs {
      // Sets the bundle's class loader so that a custom Parcelable product can be unpacked.
      bundle.setClassLoader(InvestSummaryFragmentArgs::class.java.classLoader)
      val __product : InvestmentProduct?
      if (bundle.containsKey("product")) {
        // Either interface is enough here, because bundle.get returns the stored object however it
        // was written.
        if (Parcelable::class.java.isAssignableFrom(InvestmentProduct::class.java) ||
            Serializable::class.java.isAssignableFrom(InvestmentProduct::class.java)) {
          __product = bundle.get("product") as InvestmentProduct?
        } else {
          throw UnsupportedOperationException(InvestmentProduct::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present with a null value is rejected just like a missing key, which keeps
        // product non-null.
        if (__product == null) {
          throw IllegalArgumentException("""Argument "product" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
      }
      return InvestSummaryFragmentArgs(__product)
    }
  }
}
