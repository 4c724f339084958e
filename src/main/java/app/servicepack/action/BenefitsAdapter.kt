/*
 * Shows a list of benefit rows, each filling two text views from a BenefitsModel's description and
 * value. onCreateViewHolder inflates the row layout and looks up its views by hand into a
 * ListConverter. onBindViewHolder fills them from the item at that position, and
 * BenefitDiffCallback lets ListAdapter work out row changes when submitList gets a new list. A tap
 * on any row calls the one onClick given to the constructor, which receives no item or position.
 */
package app.servicepack.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.commons.models.BenefitsModel
import br.com.dorvolio.ib.signup.R
import viewbinding.ListConverter

class BenefitsAdapter(
    val onClick: () -> Unit,
) : ListAdapter<BenefitsModel, BenefitsAdapter.BenefitViewHolder>(BenefitDiffCallback()) {

    inner class BenefitViewHolder(val binding: ListConverter) : RecyclerView.ViewHolder(binding.rootView) {
        val viewType: Int = 0
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        with(holder) {
            val item = getItem(position)
            binding.apply {
                tvDescription.text = item.description
                tvDescriptionValue.text = item.value
                // container is the row's root layout (see the binding below), so a tap anywhere on
                // the row fires this.
                container.setOnClickListener { onClick() }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_service_pack, parent,false)
        val layout = view as ConstraintLayout
        // Binds the item views; a missing child view fails with its resource name
        var id = R.id.tvDescription
        val tvDescription = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, id)
        if (tvDescription != null) {
            id = R.id.tvDescriptionValue
            val tvDescriptionValue = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, id)
            if (tvDescriptionValue != null) {
                // The root ConstraintLayout is passed twice, as both the root view and the
                // clickable container.
                val binding = ListConverter(layout, layout, tvDescription, tvDescriptionValue)
                return BenefitViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    class BenefitDiffCallback : DiffUtil.ItemCallback<BenefitsModel>() {
        override fun areContentsTheSame(oldItem: BenefitsModel, newItem: BenefitsModel): Boolean {
            return oldItem == newItem
        }

        /**
         * Item identity is the pair of texts, so a change to either one is seen as a removal plus
         * an insertion rather than an update.
         */
        override fun areItemsTheSame(oldItem: BenefitsModel, newItem: BenefitsModel): Boolean {
            return oldItem.description == newItem.description &&
                    oldItem.value == newItem.value
        }
    }
}
