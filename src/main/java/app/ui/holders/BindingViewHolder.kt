/*
 * Wraps a SingleTextBinding so RecyclerView adapters can reach a single-text row's views.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SingleTextBinding

class BindingViewHolder(val binding: SingleTextBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object
}
