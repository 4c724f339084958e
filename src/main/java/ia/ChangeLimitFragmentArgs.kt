/*
 * Rebuilds a navigation destination's arguments from a Bundle: an EditPixLimit under
 * "editPixLimit" and a String under "taxId". fromBundle reads editPixLimit first, then taxId. It
 * throws IllegalArgumentException when either value is absent or null, so a returned instance
 * always holds both. editPixLimit is read with bundle.get and a cast, and only when EditPixLimit
 * is Parcelable or Serializable; otherwise UnsupportedOperationException is thrown.
 */
package ia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.EditPixLimit
import navargs.NavArgsReader
import java.io.Serializable

data class ChangeLimitFragmentArgs(
    val editPixLimit: EditPixLimit,
    val taxId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeLimitFragmentArgs {
            val editPixLimit: EditPixLimit?
            if (NavArgsReader.hasArgument(bundle, "bundle", ChangeLimitFragmentArgs::class.java, "editPixLimit")) {
                // Both branches read the value the same way; this check only decides whether the
                // type is supported, and it depends on EditPixLimit alone, not on the bundle
                // contents.
                if (!Parcelable::class.java.isAssignableFrom(EditPixLimit::class.java)) {
                    if (Serializable::class.java.isAssignableFrom(EditPixLimit::class.java)) {
                        editPixLimit = bundle.get("editPixLimit") as EditPixLimit?
                    } else {
                        throw UnsupportedOperationException(
                            StringBuilder().run {
                                append(EditPixLimit::class.java.name)
                                append(" must implement Parcelable or Serializable or must be an Enum.")
                                toString()
                            }
                        )
                    }
                } else {
                    editPixLimit = bundle.get("editPixLimit") as EditPixLimit?
                }
                if (editPixLimit == null) {
                    throw IllegalArgumentException("Argument \"editPixLimit\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editPixLimit\" is missing and does not have an android:defaultValue")
            }

            // A key that is present but mapped to null passes this check and is rejected below.
            val taxId: String? = if (bundle.containsKey("taxId")) {
                bundle.getString("taxId")
            } else throw IllegalArgumentException("Required argument \"taxId\" is missing and does not have an android:defaultValue")

            if (taxId == null) {
                throw IllegalArgumentException("Argument \"taxId\" is marked as non-null but was passed a null value.")
            }

            return ChangeLimitFragmentArgs(editPixLimit, taxId)
        }
    }
}
