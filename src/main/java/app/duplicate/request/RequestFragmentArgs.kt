/*
 * Rebuilds the request screen's arguments, a HomeCard and a duplicate flag, from a navigation
 * Bundle. fromBundle checks each argument before reading it and throws an exception that names the
 * missing or invalid argument. A caller therefore gets either a complete RequestFragmentArgs or an
 * exception.
 */
package app.duplicate.request

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import navargs.NavArgsReader
import app.dispatch.ClassMessageBuilder
import br.com.evravik.bmbankcards.models.HomeCard
import java.io.Serializable

data class RequestFragmentArgs(
    val homeCard: HomeCard,
    val isDuplicated: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RequestFragmentArgs {
            bundle.also {
                require(NavArgsReader.hasArgument(it, "bundle", RequestFragmentArgs::class.java, "homeCard")){
                    "Required argument \"homeCard\" is missing and does not have an android:defaultValue"
                }

                // If HomeCard is neither Parcelable nor Serializable,
                // UnsupportedOperationException is thrown before any value is read.
                if (Parcelable::class.java.isAssignableFrom(HomeCard::class.java) ||
                    Serializable::class.java.isAssignableFrom(HomeCard::class.java)
                ) {
                } else {
                    throw UnsupportedOperationException(
                        ClassMessageBuilder.build(HomeCard::class.java, StringBuilder(), " must implement Parcelable or Serializable or must be an Enum.")
                    )
                }

                // A key that is present but holds null fails here with IllegalArgumentException; a
                // value of another type fails the cast instead.
                val homeCard = it["homeCard"] as HomeCard?
                    ?: throw IllegalArgumentException("Argument \"homeCard\" is marked as non-null but was passed a null value.")

                require(it.containsKey("isDuplicated")){
                    "Required argument \"isDuplicated\" is missing and does not have an android:defaultValue"
                }

                // getBoolean runs only after containsKey succeeds, so its false default never
                // replaces a missing key.
                val isDuplicated = it.getBoolean("isDuplicated")

                return RequestFragmentArgs(homeCard, isDuplicated)
            }
        }
    }
}
