/*
 * Shows a list of title/value string pairs as two-text rows in a RecyclerView. onCreateViewHolder
 * inflates the item layout, finds its two TextViews and wraps them in a TwoTextRootBinding held by
 * the ViewHolder. onBindViewHolder then copies the pair at a position into those views. items is a
 * public var, and assigning it does not notify the adapter, so the caller must request the
 * refresh.
 */
package app.investment.receipt

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.investments.R
import app.investments.databinding.TwoTextRootBinding

class ReceiptListAdapter(source: List<Pair<String, String>>) :
    RecyclerView.Adapter<ReceiptListAdapter.ReceiptViewHolder>() {

    /**
     * The row count and contents follow this list, and getItemCount reads its size.
     */
    var items: List<Pair<String, String>> = source

    override fun onBindViewHolder(holder: ReceiptViewHolder, position: Int) {
        with(holder.binding) {
            // The first element of the pair goes to the title view and the second to the value
            // view.
            val (textTitle, textValue) = items[position]
            firstText.setText(textTitle)
            secondText.setText(textValue)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptViewHolder {
        val from = LayoutInflater.from(parent.context)

        val view = from.inflate(R.layout.layout_item_investment_receipt, parent, false)

        // A missing child view is reported by the resource name of its id
        var id = R.id.textTitle
        val firstText = ViewBindings.findChildViewById<TextView>(view, id)
        if (firstText != null) {
            // id is updated before the second lookup, so a failure names the view that is missing:
            // textTitle if the first lookup fails, textValue if the second does.
            id = R.id.textValue
            val secondText = ViewBindings.findChildViewById<TextView>(view, id)
            if (secondText != null) {
                // The cast requires the layout's root to be a ConstraintLayout, or it throws
                // ClassCastException.
                val binding = TwoTextRootBinding(view as ConstraintLayout, firstText, secondText)
                return ReceiptViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int = items.size


    class ReceiptViewHolder(val binding: TwoTextRootBinding) :
        RecyclerView.ViewHolder(binding.root)
}
