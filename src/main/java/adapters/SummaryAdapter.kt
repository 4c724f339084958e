/*
 * Shows a list of summaries as rows with a title and a description. onCreateViewHolder inflates
 * the row layout, checks that it has a divider, a description view and a title view, and builds
 * the binding from the last two. onBindViewHolder copies each summary's title and description into
 * that binding. The item count is the size of the list given at construction.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.TwoTextViewBinding as ItemTransactionSummaryBinding
import br.com.dorvolio.ib.credit_card.R
import br.com.dorvolio.ib.credit_card.data.model.SummaryModel

class SummaryAdapter(val summaries: List<SummaryModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class SummaryViewHolder(val binding: ItemTransactionSummaryBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_transaction_summary, parent, false)
        // The divider must be present in the layout but is not kept in the binding.
        var id = R.id.divider
        /**
         * The checks run in a fixed order (divider, description, title) and stop at the first
         * missing view, which id then names.
         */
        if (ViewBindings.findChildViewById<View>(view, id) != null) {
            id = R.id.txtDescription
            val txtDescription = ViewBindings.findChildViewById<TextView>(view, id)
            if (txtDescription != null) {
                id = R.id.txtTitle
                val txtTitle = ViewBindings.findChildViewById<TextView>(view, id)
                if (txtTitle != null) {
                    // The cast requires the layout root to be a ConstraintLayout; any other root
                    // throws ClassCastException.
                    val binding = ItemTransactionSummaryBinding(view as ConstraintLayout, txtDescription, txtTitle)
                    return SummaryViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getItemCount(): Int = summaries.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe to cast, because SummaryViewHolder is the only holder type this adapter creates.
        val binding: ItemTransactionSummaryBinding = (holder as SummaryViewHolder).binding
        val summaryItem = summaries[position]
        // The title goes to secondText and the description to firstText, so swapping these changes
        // which text appears where in the row.
        binding.secondText.text = summaryItem.title
        binding.firstText.text = summaryItem.description
    }
}
