package talvizo

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.pix.R

/**
 * From the random-key screen to the success screen, for a newly created key of [keyType].
 */
data class RandomKeyDestination(val keyType: String) : NavDirections {
    override val actionId: Int = R.id.action_randomKeyFragment_to_successKeyFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("isNew", true)
            putString("keyType", keyType)
        }
}
