package closereason

import android.os.Bundle
import br.com.dorvolio.ib.settings.R
import app.state.z_2

data class ActionLanralorReasonFragmentToLanralorSuccessFragment(
    val clientName: String
) : z_2 {
    override fun a(): Int = actionId

    private val actionId : Int = R.id.action_lanralorReasonFragment_to_lanralorSuccessFragment

    override fun c(): Bundle {
        val result = Bundle()
        // Stored under the key clientName, so the receiving side must read that exact key.
        result.putString("clientName", this.clientName)
        return result
    }
}
