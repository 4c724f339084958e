/*
 * Rebuilds the one required argument of a screen, an investment model, from the Bundle the screen
 * was opened with. It throws IllegalArgumentException when the key is missing or holds null.
 */
package app.rescue

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.dispatch.ClassMessageBuilder
import br.com.dorvolio.ib.commons.models.GetTorneMexResponse
import navargs.NavArgsReader
import java.io.Serializable

data class RescueAmountFragmentArgs(
    val myInvestment : GetTorneMexResponse
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RescueAmountFragmentArgs {
            // This is left unassigned only on paths that throw, so it is definitely set at the
            // return. The null check then smart-casts it to non-null for the constructor call.
            val __myInvestment : GetTorneMexResponse?
            // Prepares the bundle for this class and tells whether the key is present
            if (NavArgsReader.hasArgument(bundle, "bundle", RescueAmountFragmentArgs::class.java, "myInvestment")) {
                if (Parcelable::class.java.isAssignableFrom(GetTorneMexResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(GetTorneMexResponse::class.java)) {
                    // bundle.get returns whatever was stored under the key. A value of another
                    // type fails this cast with ClassCastException rather than
                    // IllegalArgumentException.
                    __myInvestment = bundle.get("myInvestment") as GetTorneMexResponse?
                } else {
                    throw UnsupportedOperationException(ClassMessageBuilder.build(GetTorneMexResponse::class.java,
                            StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."))
                }
                if (__myInvestment == null) {
                    throw IllegalArgumentException("Argument \"myInvestment\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"myInvestment\" is missing and does not have an android:defaultValue")
            }
            return RescueAmountFragmentArgs(__myInvestment)
        }
    }
}
