/*
 * Shows OperationModel items as cards in a RecyclerView and reports taps on a card to the caller.
 * onCreateViewHolder inflates the item layout and checks each expected child view by hand before
 * wrapping the entry views in an ItemOperationsBinding, failing with the id of the first missing
 * view. onBindViewHolder then fills that binding's entry views from the item at the given position
 * and hooks the card's click to onClick. getItemCount and onBindViewHolder both read the same
 * operations list, so they always agree on its size.
 */
package valrovia.operations.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.form.formatAmount
import app.form.formatBrDate
import app.form.setOnClickAction
import app.ui.bindings2.ItemOperationsBinding
import br.com.dorvolio.ib.valrovia.R

/**
 * operations is indexed directly by adapter position; onClick receives the model whose card was
 * tapped.
 */
class OperationsAdapter(
    val operations: List<br.com.dorvolio.ib.commons.models.OperationModel>,
    val onClick: (br.com.dorvolio.ib.commons.models.OperationModel) -> Unit,
) : RecyclerView.Adapter<OperationsAdapter.OperationViewHolder>() {

    /**
     * Keeps the binding so onBindViewHolder reaches the entry views without further lookups.
     */
    inner class OperationViewHolder(val binding: ItemOperationsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OperationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * attachToRoot is false because RecyclerView adds the item view itself; parent is still
         * passed so its layout params apply.
         */
        val view = inflater.inflate(br.com.dorvolio.ib.valrovia.R.layout.item_operations, parent, false)
        // Looks up every view of the item layout; the first one missing is reported by its id
        var id = R.id.card
        /**
         * id is overwritten before each lookup, so when a lookup returns null it still holds that
         * view's id for the error below.
         */
        val card = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as CardView?
        if (card != null) {
            id = R.id.contract_situation_entry
            val contractSituationEntry = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?
            if (contractSituationEntry != null) {
                id = R.id.contract_situation_label
                // Label views are only checked for presence; the binding does not keep them.
                if ((androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                    id = R.id.installment_value_entry
                    val installmentValueEntry = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?
                    if (installmentValueEntry != null) {
                        id = R.id.installment_value_label
                        if ((androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                            id = R.id.installments_count_entry
                            val installmentsCountEntry = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?
                            if (installmentsCountEntry != null) {
                                id = R.id.installments_count_label
                                if ((androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                                    id = R.id.operation_credit_entry
                                    val operationCreditEntry = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?
                                    if (operationCreditEntry != null) {
                                        id = R.id.operation_credit_label
                                        if ((androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                                            id = R.id.operation_date_entry
                                            val operationDateEntry = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?
                                            if (operationDateEntry != null) {
                                                id = R.id.operation_date_label
                                                if ((androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                                                    id = R.id.operation_entry
                                                    val operationEntry = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?
                                                    if (operationEntry != null) {
                                                        id = R.id.operation_label
                                                        if ((androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                                                            id = R.id.view_operation
                                                            // view_operation must exist as well, but it is not
                                                            // passed into the binding.
                                                            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, id) != null) {
                                                                // The root is cast to ConstraintLayout, so the item
                                                                // layout's root must be one or this cast throws.
                                                                val binding = ItemOperationsBinding(
                                                                    view as ConstraintLayout,
                                                                    card,
                                                                    contractSituationEntry,
                                                                    installmentValueEntry,
                                                                    installmentsCountEntry,
                                                                    operationCreditEntry,
                                                                    operationDateEntry,
                                                                    operationEntry,
                                                                )
                                                                return OperationViewHolder(binding)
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
            }
        }
        /**
         * Reached only when a lookup returned null; for example, if operation_date_entry is
         * missing, the nesting stops there, id equals R.id.operation_date_entry and that resource
         * name goes into the message.
         */
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        return operations.size
    }

    override fun onBindViewHolder(
        holder: OperationViewHolder,
        position: Int,
    ) {
        // position comes from RecyclerView and must lie in 0 until operations.size, or the list
        // access throws.
        val item = operations[position]
        holder.binding.let { u ->
            u.operationEntry.text = item.operacao
            // The installment count is shown through toString with no formatting.
            u.installmentsCountEntry.text = item.quantidadeParcelas.toString()
            // Both amounts go through formatAmount and the date through formatBrDate, extension
            // functions from app.form.
            u.installmentValueEntry.text = item.valorParcela.formatAmount()
            u.operationDateEntry.text = item.dataBase.formatBrDate()
            u.operationCreditEntry.text = item.valorCredito.formatAmount()
            u.contractSituationEntry.text = item.situacaoContratoDescr
            // A new click action capturing this item is set on every bind, so a recycled holder
            // reports the item it currently shows.
            u.card.setOnClickAction { onClick(item) }
        }
    }
}
