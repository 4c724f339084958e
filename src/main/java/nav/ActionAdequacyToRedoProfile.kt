package nav

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.investments.R

/** From the adequacy warning to the questionnaire's tips, to answer the investor profile again. */
data class ActionAdequacyToRedoProfile(
  val initialRoute: Boolean = false
) : NavDirections {
  override val actionId: Int = R.id.action_adequacyFragment_to_suitabilityTipsFragment

  override val arguments: Bundle get() = Bundle().apply { putBoolean("initialRoute", initialRoute) }
}
