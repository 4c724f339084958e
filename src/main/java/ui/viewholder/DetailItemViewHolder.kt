/*
 * Holds a transaction item row binding so an adapter can reach its views.
 */
package ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.scheduling.databinding.AbstractTransactionItemBinding

class DetailItemViewHolder(val binding: AbstractTransactionItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
