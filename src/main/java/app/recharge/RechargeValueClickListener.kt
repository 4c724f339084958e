/*
 * Marks the clicked value as selected in the adapter, redraws the old and new rows, then reports
 * the value to the adapter's onClickListener.
 */
package app.recharge

import android.view.View
import br.com.dorvolio.ib.commons.models.RechargeValue

class RechargeValueClickListener(
    private val adapter: RechargeValueAdapter,
    private val position: Int,
    private val value: RechargeValue
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selectedPosition = position
        // A first click at row 3 has no previous row, so row 3 is notified twice; a later click at
        // row 5 notifies row 3, which now draws unselected, then row 5.
        if (adapter.previousSelectedPosition == null) {
            adapter.previousSelectedPosition = adapter.selectedPosition
        }
        // Redraw the previously selected card and the newly selected one
        adapter.previousSelectedPosition?.let { previous ->
            adapter.notifyItemChanged(previous)
            adapter.previousSelectedPosition = adapter.selectedPosition
            adapter.selectedPosition?.let { selected ->
                adapter.notifyItemChanged(selected)
                adapter.onClickListener(value)
            }
        }
    }
}
