/*
 * Holds a generated filter-item binding and uses its root view as the item's view.
 */
package app.widget

import androidx.recyclerview.widget.RecyclerView
import app.scheduling.databinding.FilterItemBinding

class BindingViewHolder(
    val binding: FilterItemBinding
) : RecyclerView.ViewHolder(binding.getRoot()) {

    companion object
}
