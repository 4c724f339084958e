package nav

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.pix.R

/** From the code-confirmation screen to the review screen, for the confirmed [key] of [keyValue]. */
data class ValidateOtpRoute(val key: String, val keyValue: String) : NavDirections {
    override val actionId: Int = R.id.action_confirmKeyFragment_to_reviewKeyFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("key", key)
            putString("keyValue", keyValue)
        }
}
