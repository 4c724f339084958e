/*
 * RecyclerView adapter that shows one card per PixLimitsItem, with its schedule, per-transaction
 * maximum, daily maximum and two edit buttons. onCreateViewHolder inflates the item layout and
 * checks its child views by hand before it builds the binding. onBindViewHolder fills the texts
 * and sends each edit click to onClickEdit, wrapped as the matching EditPixLimit case. data is a
 * public var and getItemCount reads its size directly, so a caller that replaces the list must
 * notify the adapter for the rows to refresh.
 */
package pix.limits.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.LayoutItemPixLimitBinding
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.R.id as ViewIds
import br.com.dorvolio.ib.commons.models.EditPixLimit
import br.com.dorvolio.ib.commons.models.PixLimitsItem
import app.form.formatAmount
import app.form.setOnClickAction

class PixLimitsAdapter(
    var data: List<PixLimitsItem>,
    val onClickEdit: (EditPixLimit) -> Unit,
) : RecyclerView.Adapter<PixLimitsAdapter.PixLimitViewHolder>() {

    inner class PixLimitViewHolder(val binding: LayoutItemPixLimitBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PixLimitViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * attachToRoot is false so that the RecyclerView adds the view itself, while parent still
         * supplies the layout params.
         */
        val view = inflater.inflate(R.layout.layout_item_pix_limit, parent, false)
        // Every required child is looked up in turn; the id of the first missing one is reported
        var id = ViewIds.btnEditMaxDaily
        val btnEditMaxDaily = ViewBindings.findChildViewById<ImageView>(view, id)
        if (btnEditMaxDaily != null) {
            id = ViewIds.btnEditMaxTransaction
            val btnEditMaxTransaction = ViewBindings.findChildViewById<ImageView>(view, id)
            if (btnEditMaxTransaction != null) {
                // The cast assumes the layout's root is a CardView; any other root type throws
                // ClassCastException before the remaining checks run.
                val root = view as CardView
                id = ViewIds.entryMaxDaily
                val entryMaxDaily = ViewBindings.findChildViewById<TextView>(view, id)
                if (entryMaxDaily != null) {
                    id = ViewIds.entryMaxTransaction
                    val entryMaxTransaction = ViewBindings.findChildViewById<TextView>(view, id)
                    if (entryMaxTransaction != null) {
                        id = ViewIds.entrySchedule
                        val entrySchedule = ViewBindings.findChildViewById<TextView>(view, id)
                        if (entrySchedule != null) {
                            id = ViewIds.layoutClickItemTorneMex
                            // The views checked from here on are only verified to exist, and the
                            // binding does not keep them.
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                id = ViewIds.lblMaxDaily
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = ViewIds.lblMaxTransaction
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = ViewIds.lblSchedule
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = ViewIds.linearLayout2
                                            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                                // Only the root, the two buttons and the three entry
                                                // texts go into the binding, in the constructor's
                                                // positional order.
                                                val binding = LayoutItemPixLimitBinding(
                                                    root,
                                                    btnEditMaxDaily,
                                                    btnEditMaxTransaction,
                                                    entryMaxDaily,
                                                    entryMaxTransaction,
                                                    entrySchedule
                                                )
                                                return PixLimitViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        /**
         * This is reached only when a lookup returned null, and id still holds the last id
         * assigned, which is the missing view; for example, a layout without lblSchedule reports
         * the resource name of that id.
         */
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: PixLimitViewHolder, position: Int) {
        // position comes from RecyclerView and must be below data.size, the count that
        // getItemCount reports.
        val item = data[position]
        val binding = holder.binding
        binding.entrySchedule.text = item.getDueDateTime()
        binding.entryMaxTransaction.text = item.maxTransactionValue.formatAmount()
        binding.entryMaxDaily.text = item.maxValueAccumulatedDay.formatAmount()
        // The lambdas capture item, so each bind supplies handlers tied to the row that is now
        // displayed.
        binding.btnEditMaxTransaction.setOnClickAction {
            // MaxTransaction and MaxDaily wrap the same item, and the case tells the receiver
            // which button was pressed.
            onClickEdit(EditPixLimit.MaxTransaction(item))
        }
        binding.btnEditMaxDaily.setOnClickAction {
            onClickEdit(EditPixLimit.MaxDaily(item))
        }
    }

    override fun getItemCount(): Int = data.size
}
