/*
 * Shows each installment of an operation as a card in a RecyclerView. onCreateViewHolder inflates
 * the row layout, checks that every expected child view exists, and wraps the ones it uses in an
 * OperationDetailBinding held by OperationDetailHolder. onBindViewHolder fills the four text
 * fields from the OperationParcel at that position and sets the card's bottom margin. The last row
 * gets extra space, and every other row is reset to the margin recorded when its holder was
 * created.
 */
package operationdetail

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.models.OperationParcel
import br.com.dorvolio.ib.valrovia.R
import app.form.formatAmount
import app.form.formatBrDate
import app.ui.bindings2.OperationDetailBinding

/**
 * Adapter to show the details of the operation into the RecyclerView.
 *
 * @param list List of installments of the operation
 *
 * @see OperationParcel
 */
class OperationDetailAdapter(
    list: List<OperationParcel>
) : RecyclerView.Adapter<OperationDetailAdapter.OperationDetailHolder>() {

    /**
     * Read by both getItemCount and onBindViewHolder; an empty list yields no rows, so
     * onBindViewHolder is never called.
     */
    private var items: List<OperationParcel> = list

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Holders are recycled, so the margin is set on every bind; without the else branch, a holder
     * that once showed the last row would keep the 24dp gap when reused for a middle row.
     */
    override fun onBindViewHolder(holder: OperationDetailHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            installmentCount.text = item.numeroParcela.toString()
            // Due date and amount go through the app's formatBrDate and formatAmount extensions,
            // while number and situation are shown as they come.
            dueDate.text = item.dataVencimento.formatBrDate()
            value.text = item.valorParcela.formatAmount()
            situation.text = item.situacaoParcela

            // last item
            if (position == items.lastIndex) {
                // The card sits directly in the ConstraintLayout root, so its params are
                // ConstraintLayout params. The 24dp margin uses the system display density and
                // adds 0.5 before truncating so the value rounds: at density 2.75, 24 × 2.75 = 66,
                // plus 0.5 gives 66.5, stored as 66 px.
                val params = card.layoutParams as ConstraintLayout.LayoutParams

                // 24dp
                params.bottomMargin = (24 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            } else {
                (card.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = holder.defaultBottomMargin
            }
        }
    }

    inner class OperationDetailHolder(
        val binding: OperationDetailBinding
    ) : RecyclerView.ViewHolder(binding.rootView) {
        /**
         * Read once from the freshly inflated layout, before any bind has changed it, so it is the
         * margin the layout file defines.
         */
        val defaultBottomMargin = (binding.card.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperationDetailHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the root's layout params are built for it.
        val view = inflater.inflate(R.layout.item_operation_detail, parent, false)

        // every view of the layout is required; id holds the one that was looked up last
        var id = R.id.card
        val card = ViewBindings.findChildViewById<CardView>(view, id)
        if (card != null) {
            id = R.id.installment_count_entry
            val installmentCount = ViewBindings.findChildViewById<TextView>(view, id)
            if (installmentCount != null) {
                id = R.id.installment_count_label
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.operation_due_date_entry
                    val dueDate = ViewBindings.findChildViewById<TextView>(view, id)
                    if (dueDate != null) {
                        id = R.id.operation_due_date_label
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            id = R.id.operation_value_entry
                            val value = ViewBindings.findChildViewById<TextView>(view, id)
                            if (value != null) {
                                id = R.id.operation_value_label
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.situation_entry
                                    val situation = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (situation != null) {
                                        id = R.id.situation_label
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = R.id.view_operation
                                            if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                                id = R.id.view_situation_operation
                                                if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                                    id = R.id.view_value
                                                    if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                                        // Reached only when all twelve ids were found. The
                                                        // label and divider views are checked but not kept,
                                                        // and the root is cast to ConstraintLayout, which
                                                        // the bind step relies on for the card's params.
                                                        val binding = OperationDetailBinding(
                                                            view as ConstraintLayout,
                                                            card,
                                                            installmentCount,
                                                            dueDate,
                                                            value,
                                                            situation
                                                        )
                                                        return OperationDetailHolder(binding)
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
            }
        }
        // id still holds the lookup that failed, so the message names the first missing view, for
        // example the due date entry id when only that view is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
