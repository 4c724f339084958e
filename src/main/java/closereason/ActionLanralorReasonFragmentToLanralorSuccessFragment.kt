/*
 * Navigation directions for the success screen, carrying only the client name under the key
 * "clientName" in a Bundle built on every read of arguments.
 */
package closereason

import android.os.Bundle
import br.com.dorvolio.ib.settings.R
import androidx.navigation.NavDirections

data class ActionLanralorReasonFragmentToLanralorSuccessFragment(
    val clientName: String
) : NavDirections {
    override val actionId : Int = R.id.action_lanralorReasonFragment_to_lanralorSuccessFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("clientName", this.clientName)
        return result
    }
}
