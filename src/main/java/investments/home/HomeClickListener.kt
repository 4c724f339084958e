/*
 * Routes one click to one of two handlers chosen by dataType, casting the untyped context and
 * binding to the types that handler expects.
 */
package investments.home

import android.view.View
import app.investments.databinding.InvestmentsBalanceBinding
import listeners.PackSelectionListener
import br.com.dorvolio.ib.commons.models.ServicePackModel
import br.com.dorvolio.ib.investments.InvestmentsHomeFragment

// Shared click listener; dataType selects which target handles the click.
class HomeClickListener(
    private val context: Any,
    private val viewBinding: Any,
    private val dataType: Int,
): View.OnClickListener {
    override fun onClick(view: View?) {
        // dataType 0 goes to the fragment's balance handler; any other value treats viewBinding as
        // a ServicePackModel and context as a PackSelectionListener, and a mismatched pair fails
        // with ClassCastException.
        when (dataType) {
            0 -> InvestmentsHomeFragment.onBalanceClick(context as InvestmentsHomeFragment, viewBinding as InvestmentsBalanceBinding, view)
            else -> {
                val model = viewBinding as ServicePackModel
                val listener = context as PackSelectionListener
                listener.onPackSelected(model)
            }
        }
    }
}
