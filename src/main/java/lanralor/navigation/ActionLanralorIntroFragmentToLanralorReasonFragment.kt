/*
 * Carries a BigDecimal account value as the only argument of the navigation action from the intro
 * screen to the reason screen, stored in the Bundle under "valueAccount".
 */
package lanralor.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.settings.R
import java.io.Serializable
import java.math.BigDecimal

public data class ActionLanralorIntroFragmentToLanralorReasonFragment(
  public val valueAccount: BigDecimal,
) : NavDirections {
  public override val actionId: Int = R.id.action_lanralorIntroFragment_to_lanralorReasonFragment

  public override val arguments: Bundle
    get() {
      val bundle = Bundle()
      // BigDecimal is Serializable and not Parcelable, so this getter takes the putSerializable
      // branch; each read builds a new Bundle.
      if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java)) {
        bundle.putParcelable("valueAccount", this.valueAccount as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BigDecimal::class.java)) {
        bundle.putSerializable("valueAccount", this.valueAccount as Serializable)
      } else {
        throw UnsupportedOperationException(BigDecimal::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return bundle
    }
}
