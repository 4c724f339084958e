/*
 * Shows a list of title and value pairs as rows in a RecyclerView. onCreateViewHolder inflates the
 * row layout and binds its separator and two text views by hand, failing with the id of the first
 * child it cannot find. onBindViewHolder copies each pair into the texts and hides the separator
 * on the last row. items is a public var, and assigning it does not notify the adapter by itself.
 */
package app.investments.rescue

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.investments.databinding.ProfileCardBinding
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.R.id as ViewIds

class RescueDetailAdapter(listDetailRescue: List<Pair<String, String>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class RescueDetailViewHolder(val binding: ProfileCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    var items: List<Pair<String, String>> = listDetailRescue

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_confirm_rescue, parent, false)
        // Looks up each child in turn; the id of the first missing one goes into the error.
        var missingId = ViewIds.separator
        val separator = ViewBindings.findChildViewById<View>(view, missingId)
        if (separator != null) {
            missingId = ViewIds.text_title
            val titleText = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
            if (titleText != null) {
                missingId = ViewIds.text_value
                val valueText = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                if (valueText != null) {
                    // The cast throws if the layout root is not a ConstraintLayout.
                    val binding = ProfileCardBinding(view as ConstraintLayout, separator, titleText, valueText)
                    return RescueDetailViewHolder(binding)
                }
            }
        }
        // missingId still holds the id that failed; if text_title is absent, the message names
        // that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holds because onCreateViewHolder only ever returns this holder type.
        holder as RescueDetailViewHolder
        val item = items[position]
        holder.binding.run {
            this.titleText.text = item.first
            this.valueText.text = item.second
            // With 3 items, rows 0 and 1 show the divider and row 2 hides it.
            this.divider.visibility = if (position != items.size - 1) View.VISIBLE else View.GONE
        }
    }
}
