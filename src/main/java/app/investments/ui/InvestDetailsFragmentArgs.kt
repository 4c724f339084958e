/*
 * Rebuilds the products argument from a Bundle: fromBundle reads the "products" parcelable array,
 * casts each element to InvestmentProduct and wraps the result. A missing key or a null array
 * throws IllegalArgumentException.
 */
package app.investments.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.InvestmentProduct

data class InvestDetailsFragmentArgs(
    val products: Array<InvestmentProduct>
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InvestDetailsFragmentArgs {
            // The class loader is set before reading so that the parcelable elements can be
            // rebuilt with this module's classes.
            bundle.classLoader = InvestDetailsFragmentArgs::class.java.classLoader
            val __products : Array<InvestmentProduct>?
            if (bundle.containsKey("products")) {
                val array:Array<*>? = bundle.getParcelableArray("products")
                if (array != null) {
                    // The array is copied element by element because the bundle returns a
                    // Parcelable array, which cannot be cast to an InvestmentProduct array as a
                    // whole. A non-product element fails with ClassCastException.
                    __products = Array<InvestmentProduct>(array.size) {i: Int ->
                        array[i] as InvestmentProduct
                    }
                } else {
                    __products = null
                }
            } else {
                throw IllegalArgumentException("Required argument \"products\" is missing and " +
                        "does not have an android:defaultValue")
            }
            if (__products == null) {
                throw IllegalArgumentException("Argument \"products\" is marked as non-null but" +
                        " was passed a null value.")
            }
            return InvestDetailsFragmentArgs(__products)
        }
    }
}
