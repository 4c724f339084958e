/*
 * Shows a list of label/value string pairs in a RecyclerView, one item_epv_details row per pair.
 * onCreateViewHolder inflates the row and looks up its three child views by hand, throwing if any
 * of them is absent. onBindViewHolder fills in both texts and hides the separator under the final
 * row.
 */
package epv.signup.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.signup.R
import viewbinding.ItemEpvDetailsBinding

class EpvDetailsAdapter(
    private val items: List<Pair<String, String>>
) : RecyclerView.Adapter<EpvDetailsAdapter.EpvDetailsViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpvDetailsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_epv_details, parent, false)
        // Holds the id of the view being looked up, so a missing one can be reported by name
        var missingId = R.id.separator
        // Each lookup runs only if the one before it succeeded, and missingId is moved on before
        // each lookup, so the thrown message names the first view that was not found.
        val separator = ViewBindings.findChildViewById<View>(view, missingId)
        if (separator != null) {
            missingId = R.id.textLabel
            val textLabel = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (textLabel != null) {
                missingId = R.id.textValue
                val textValue = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (textValue != null) {
                    val binding = ItemEpvDetailsBinding(view as ConstraintLayout, separator, textLabel, textValue)
                    return EpvDetailsViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: EpvDetailsViewHolder, position: Int) {
        val (label, value) = items[position]
        holder.binding.textLabel.text = label
        holder.binding.textValue.text = value
        // With three items lastIndex is 2, so rows 0 and 1 show the separator and row 2 hides it;
        // this is set on every bind because holders are recycled between positions.
        holder.binding.separator.isVisible = position != items.lastIndex
    }

    inner class EpvDetailsViewHolder(val binding: ItemEpvDetailsBinding) : RecyclerView.ViewHolder(binding.root)
}
