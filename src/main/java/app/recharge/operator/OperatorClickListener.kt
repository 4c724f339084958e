package app.recharge.operator

import android.view.View
import br.com.dorvolio.ib.commons.models.RechargeOperator

// Only the first tap selects an operator; later taps are ignored while a selection is pending.
class OperatorClickListener(
    val adapter: OperatorAdapter,
    val position: Int,
    val operator: RechargeOperator
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (adapter.selectedPosition == null) {
            // Set before the callback runs, so a tap that arrives while onItemClick is running is
            // already ignored.
            adapter.selectedPosition = position
            adapter.onItemClick(operator)
        }
    }
}
