/*
 * Describes one navigation action: actionId picks the route, and each read of arguments builds a
 * fresh Bundle holding nsu under "nsu".
 */
package scheduling

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.scheduling.R

data class ActionSchedulingDetailsFragmentToSchedulingReceiptFragment(val nsu : String) :
  NavDirections {

  override val arguments: Bundle
    get() = Bundle().apply {
      putString("nsu", nsu)
    }

  override val actionId: Int = R.id.action_schedulingDetailsFragment_to_schedulingReceiptFragment
}
