/*
 * Describes the navigation step to the suitability quiz screen. It packs the quiz into a new
 * Bundle under the key "quiz", choosing Parcelable or Serializable storage from the quiz's class.
 */
package app.investments.requirement

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.SuitabilityQuestions
import br.com.dorvolio.ib.investments.R
import java.io.Serializable
import androidx.navigation.NavDirections

/**
 * Navigation action from the requirement suitability screen to the suitability quiz, carrying the quiz
 */
data class RequirementSuitabilityToSuitabilityQuizAction(
    val quiz: SuitabilityQuestions
) : NavDirections {
    /**
     * Exposed as the NavDirections actionId.
     */
    override val actionId: Int = R.id.action_requirementSuitabilityFragment_to_suitabilityQuizFragment

    /**
     * A fresh Bundle is built on every read. Parcelable is tested first, so a type that implements
     * both interfaces is stored as a Parcelable.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SuitabilityQuestions::class.java)) {
            result.putParcelable("quiz", this.quiz as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SuitabilityQuestions::class.java)) {
            result.putSerializable("quiz", this.quiz as Serializable)
        } else {
            throw UnsupportedOperationException("${SuitabilityQuestions::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

}
