/*
 * Reads the create-password screen's navigation arguments from a Bundle. Both arguments are
 * required: fromBundle throws IllegalArgumentException when either key is absent. A key that is
 * present but holds null still yields null, so both fields are nullable.
 */
package app.bankcards.activation

import android.os.Bundle
import androidx.navigation.NavArgs
import navargs.NavArgsReader

data class CreatePasswordFragmentArgs(
    val lastFourDigits: String?,
    val cardTypeTitle: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatePasswordFragmentArgs {
            return CreatePasswordFragmentArgs(
                (if (NavArgsReader.hasArgument(
                        bundle,
                        "bundle",
                        CreatePasswordFragmentArgs::class.java,
                        "lastFourDigits"
                    )
                ) {
                    bundle.getString("lastFourDigits")
                } else {
                    throw IllegalArgumentException("Required argument \"lastFourDigits\" is missing and does not have an android:defaultValue")
                }),
                (if (bundle.containsKey("cardTypeTitle")) {
                    bundle.getString("cardTypeTitle")
                } else {
                    throw IllegalArgumentException("Required argument \"cardTypeTitle\" is missing and does not have an android:defaultValue")
                })
            )
        }
    }
}
