/*
 * Rebuilds the code-confirmation screen's three required string arguments from a bundle, failing
 * fast when any is absent.
 */
package nav

import android.os.Bundle
import androidx.navigation.NavArgs

/** The code-confirmation screen's arguments, as the generate-key screen puts them. */
data class ConfirmKeyArgs(val key: String, val keyValue: String, val flow: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmKeyArgs {
            // The loader is set before any lookup.
            bundle.classLoader = ConfirmKeyArgs::class.java.classLoader
            // Both a missing key and a null value throw, naming that key.
            fun required(name: String) = bundle.getString(name)
                ?: throw IllegalArgumentException("Required argument \"$name\" is missing or null")
            return ConfirmKeyArgs(required("key"), required("keyValue"), required("flow"))
        }
    }
}
