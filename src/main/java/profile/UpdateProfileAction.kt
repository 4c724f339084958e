package profile

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.investments.R

/** From the investor profile to the questionnaire's tips, telling it whether a profile already stands. */
public data class UpdateProfileAction(
  public val isProfile: Boolean = false,
) : NavDirections {
  public override val actionId: Int = R.id.action_investorProfileFragment_to_suitabilityTipsFragment

  public override val arguments: Bundle get() = Bundle().apply { putBoolean("isProfile", isProfile) }
}
