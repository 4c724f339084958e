/*
 * Shows a list of debts as two-text rows, each with the debt's description and its formatted
 * value. onCreateViewHolder inflates the row layout and wires its two text views into a binding by
 * hand; onBindViewHolder then fills that binding from the debt at the row's position. getItemCount
 * uses the size of the list passed at construction, so the rows follow that list as it stands.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.DualTextBinding as ItemTaxesVehiclesBinding
import app.form.formatAmount
import br.com.dorvolio.ib.commons.models.GalleZaModel
import br.com.dorvolio.ib.credit_card.R

class DebtsAdapter(val debts: List<GalleZaModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class DebtViewHolder(val binding: ItemTaxesVehiclesBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_taxes_vehicles, parent, false)
        /**
         * id always holds the last ID looked up, so the exception below names the view that was
         * missing: if the title is found but the value is not, it names text_view_debit_value.
         */
        var id = R.id.text_view_debit_title
        val textViewDebitTitle = ViewBindings.findChildViewById<TextView>(view, id)
        if (textViewDebitTitle != null) {
            id = R.id.text_view_debit_value
            val textViewDebitValue = ViewBindings.findChildViewById<TextView>(view, id)
            if (textViewDebitValue != null) {
                // The cast requires the layout root to be a ConstraintLayout; any other root
                // throws ClassCastException instead of the message below.
                val binding = ItemTaxesVehiclesBinding(view as ConstraintLayout, textViewDebitTitle, textViewDebitValue)
                return DebtViewHolder(binding)
            }
        }
        /**
         * Reached only when a lookup above returned null.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getItemCount(): Int = debts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DebtViewHolder.
        val binding: ItemTaxesVehiclesBinding = (holder as DebtViewHolder).binding
        val debtItem = debts[position]
        binding.firstText.text = debtItem.description
        binding.secondText.text = debtItem.value.formatAmount()
    }
}
