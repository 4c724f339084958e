package ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.scheduling.databinding.StatementRowBinding

/**
 * ViewHolder for a statement row.
 *
 * @property binding The data binding instance for the view holder.
 */
class ScanItemViewHolder(val binding: StatementRowBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The empty companion lets extensions be declared on ScanItemViewHolder.Companion.
     */
    companion object {
    }
}
