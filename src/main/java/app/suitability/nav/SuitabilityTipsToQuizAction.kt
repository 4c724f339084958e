/*
 * Describes the navigation from the suitability tips screen to the quiz screen, carrying one
 * SuitabilityQuestions value. saveState puts it under the key "quiz", trying putParcelable before
 * putSerializable, and throws when the type supports neither. equals and hashCode both depend only
 * on quiz, so two actions with equal quizzes are equal.
 */
package app.suitability.nav

import android.os.Bundle
import android.os.Parcelable
import app.state.PositionedState
import br.com.dorvolio.ib.commons.models.SuitabilityQuestions
import br.com.dorvolio.ib.investments.R
import java.io.Serializable

public class SuitabilityTipsToQuizAction(
  public val quiz: SuitabilityQuestions,
) : PositionedState {
  public override val actionId: Int =
      R.id.action_suitabilityTipsFragment_to_suitabilityQuizFragment

  /**
   * Builds a new Bundle on each call, and nothing is cached between saves.
   */
  public override fun saveState(): Bundle {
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

  public override fun toString(): String =
      "ActionSuitabilityTipsFragmentToSuitabilityQuizFragment(quiz=$quiz)"

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SuitabilityTipsToQuizAction) return false
    if (quiz != other.quiz) return false
    return true
  }

  public override fun hashCode(): Int = quiz.hashCode()
}
