/*
 * Describes the navigation from the suitability tips screen to the requirement screen. Apart from
 * its action id and toString label, it has the same quiz argument, Bundle layout and equality as
 * the quiz action.
 */
package app.suitability.nav

import android.os.Bundle
import android.os.Parcelable
import app.state.PositionedState
import br.com.dorvolio.ib.commons.models.SuitabilityQuestions
import br.com.dorvolio.ib.investments.R
import java.io.Serializable

public class SuitabilityTipsToRequirementAction(
  public val quiz: SuitabilityQuestions,
) : PositionedState {
  public override val actionId: Int =
      R.id.action_suitabilityTipsFragment_to_requirementSuitabilityFragment

  /**
   * The quiz is stored under "quiz", as Parcelable when the type allows and otherwise as
   * Serializable. A type that is neither makes this throw UnsupportedOperationException.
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
      
"ActionSuitabilityTipsFragmentToRequirementSuitabilityFragment(quiz=$quiz)"

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SuitabilityTipsToRequirementAction) return false
    if (quiz != other.quiz) return false
    return true
  }

  /**
   * Equal to the quiz's own hash, which matches equals, since equals compares only quiz.
   */
  public override fun hashCode(): Int = quiz.hashCode()
}
