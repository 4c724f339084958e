/*
 * Rebuilds the amount screen's single required argument from a Bundle. fromBundle reads the
 * "product" entry, casts it to InvestmentProduct and wraps it in this data class.
 */
package invest.amount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import java.io.Serializable

data class InvestAmountFragmentArgs(
    val product: InvestmentProduct
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InvestAmountFragmentArgs {
            // The class loader is set before reading so that a parcelled product can be
            // unmarshalled with this module's classes.
            bundle.setClassLoader(InvestAmountFragmentArgs::class.java.classLoader)
            val __product : InvestmentProduct?
            if (bundle.containsKey("product")) {
                if (Parcelable::class.java.isAssignableFrom(InvestmentProduct::class.java) ||
                    Serializable::class.java.isAssignableFrom(InvestmentProduct::class.java)) {
                    __product = bundle.get("product") as InvestmentProduct?
                } else {
                    throw UnsupportedOperationException(InvestmentProduct::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, so
                // callers never receive a null product.
                if (__product == null) {
                    throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            return InvestAmountFragmentArgs(__product)
        }
    }
}
