/*
 * Holds the two arguments a destination receives, an account value and a list of validations, and
 * rebuilds them from a Bundle. fromBundle requires both keys to be present and non-null, and
 * throws IllegalArgumentException otherwise. It reads the account value with the untyped getter.
 * It reads the list as a Parcelable array and casts it element by element.
 */
package torvovan

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.TorvovanValidation
import java.io.Serializable
import java.math.BigDecimal
import androidx.navigation.NavArgs

data class LanralorPendenceFragmentArgs(
    val valueAccount: BigDecimal,
    val torvovanTypeList: Array<TorvovanValidation>
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): LanralorPendenceFragmentArgs {
            // Set first so the Parcelable elements of torvovanTypeList can be unparcelled with
            // this class's loader.
            bundle.classLoader = LanralorPendenceFragmentArgs::class.java.classLoader
            val valueAccount: BigDecimal?
            if (bundle.containsKey("valueAccount")) {
                // BigDecimal implements Serializable, so this check passes and the throwing branch
                // is not reached for this type.
                if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java) || Serializable::class.java.isAssignableFrom(BigDecimal::class.java)) {
                    // A non-BigDecimal value stored under the key throws ClassCastException here.
                    // An explicit null passes the cast and is rejected by the check just below.
                    valueAccount = bundle.get("valueAccount") as BigDecimal?
                } else {
                    throw UnsupportedOperationException(BigDecimal::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (valueAccount == null) {
                    throw IllegalArgumentException("Argument \"valueAccount\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"valueAccount\" is missing and does not have an android:defaultValue")
            }
            val torvovanTypeList: Array<TorvovanValidation>?
            if (bundle.containsKey("torvovanTypeList")) {
                // Each element is cast to TorvovanValidation, so an element of another type throws
                // ClassCastException; an empty array is accepted.
                torvovanTypeList = bundle.getParcelableArray("torvovanTypeList")
                    ?.map { it as TorvovanValidation }
                    ?.toTypedArray()
                // Null when the key maps to null, or to a value that getParcelableArray cannot
                // return as a Parcelable array.
                if (torvovanTypeList == null) {
                    throw IllegalArgumentException("Argument \"torvovanTypeList\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torvovanTypeList\" is missing and does not have an android:defaultValue")
            }
            return LanralorPendenceFragmentArgs(valueAccount, torvovanTypeList)
        }
    }
}
