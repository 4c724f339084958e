/*
 * Rebuilds the quiz navigation argument from a Bundle. It throws as soon as the argument is
 * absent, holds null, or has a type a Bundle cannot carry.
 */
package app.investments.requirement

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.SuitabilityQuestions
import java.io.Serializable
import androidx.navigation.NavArgs

/**
 * Args Data Class object that wraps the navigation arguments
 */
data class RequirementSuitabilityFragmentArgs(
    val quiz: SuitabilityQuestions
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RequirementSuitabilityFragmentArgs {
            // The class loader is set before any read so the bundle can unpack the quiz with this
            // module's classes.
            bundle.classLoader = RequirementSuitabilityFragmentArgs::class.java.classLoader
            val __quiz : SuitabilityQuestions?
            if (bundle.containsKey("quiz")) {
                // The check looks at the class, not the stored value, so it passes or fails the
                // same way for every bundle.
                if (!Parcelable::class.java.isAssignableFrom(SuitabilityQuestions::class.java) && !Serializable::class.java.isAssignableFrom(
                        SuitabilityQuestions::class.java)) {
                    throw UnsupportedOperationException("${SuitabilityQuestions::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // The untyped lookup is cast to a nullable type, so a stored null reaches the
                // explicit check below instead of failing in the cast.
                __quiz = bundle["quiz"] as SuitabilityQuestions?
                if (__quiz == null) {
                    throw IllegalArgumentException("Argument \"quiz\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"quiz\" is missing and does not have an android:defaultValue")
            }
            return RequirementSuitabilityFragmentArgs(__quiz)
        }
    }
}
