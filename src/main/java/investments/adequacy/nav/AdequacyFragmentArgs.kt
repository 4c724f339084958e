/*
 * Rebuilds the adequacy screen's arguments from a Bundle and requires an InvestmentProduct under
 * "product". fromBundle either returns a complete args object or throws, so a caller never gets a
 * partly filled result.
 */
package investments.adequacy.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import java.io.Serializable

public data class AdequacyFragmentArgs(
    public val product: InvestmentProduct,
) : NavArgs {

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AdequacyFragmentArgs {
            // Set before any read so the bundle can unpack the product's app-defined class.
            bundle.setClassLoader(AdequacyFragmentArgs::class.java.classLoader)
            val __product : InvestmentProduct?
            if (bundle.containsKey("product")) {
                if (Parcelable::class.java.isAssignableFrom(InvestmentProduct::class.java) || Serializable::class.java.isAssignableFrom(InvestmentProduct::class.java)) {
                    __product = bundle.get("product") as InvestmentProduct?
                } else {
                    throw UnsupportedOperationException("${InvestmentProduct::class.java} must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that exists but maps to null is rejected apart from a missing key, with
                // its own message. Both cases throw IllegalArgumentException.
                if (__product == null) {
                    throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            return AdequacyFragmentArgs(__product)
        }
    }
}
