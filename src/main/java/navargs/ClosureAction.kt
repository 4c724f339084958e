package navargs

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.settings.R
import java.math.BigDecimal

/** From my account to the account-closure intro, carrying the balance. */
data class ClosureAction(val valueAccount: BigDecimal) : NavDirections {
    override val actionId: Int = R.id.action_myAccountFragment_to_lanralorIntroFragment

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("valueAccount", valueAccount) }
}
