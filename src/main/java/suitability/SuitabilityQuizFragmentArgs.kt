/*
 * Rebuilds the quiz screen's argument from a Bundle, rejecting a missing or null "quiz" with
 * IllegalArgumentException.
 */
package suitability

import android.os.Bundle
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.SuitabilityQuestions
import navargs.NavArgsReader

/** The quiz screen's argument: the questionnaire that the tips screen fetched, under "quiz". */
data class SuitabilityQuizFragmentArgs(val quiz: SuitabilityQuestions) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuitabilityQuizFragmentArgs {
            // A false check fails here via require, before the value is read.
            require(NavArgsReader.hasArgument(bundle, "bundle", SuitabilityQuizFragmentArgs::class.java, "quiz")) {
                "Required argument \"quiz\" is missing and does not have an android:defaultValue"
            }
            // The untyped, deprecated Bundle.get is used; a value of another type fails the cast
            // with ClassCastException, and a null one throws below.
            @Suppress("DEPRECATION")
            val quiz = bundle.get("quiz") as SuitabilityQuestions?
                ?: throw IllegalArgumentException("Argument \"quiz\" is marked as non-null but was passed a null value.")
            return SuitabilityQuizFragmentArgs(quiz)
        }
    }
}
