/*
 * Displays date headers and scheduling rows together in one RecyclerView. Each item's subtype
 * picks a view type, and the view type picks the holder class and binding layout. onBindViewHolder
 * then casts the item back according to the holder class, so these three mappings must stay in
 * step. New data arrives through submitList and is diffed by ItemDiffCallback.
 */
package app.scheduling.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.scheduling.databinding.AbstractTransactionItemBinding
import app.scheduling.databinding.StatementRowBinding
import app.scheduling2.SchedulingListItem
import app.transaction.TransactionClickListener
import ui.viewholder.DetailItemViewHolder
import ui.viewholder.ScanItemViewHolder

/**
 * Mixes date header rows and scheduling rows; each view type maps to one SchedulingListItem subtype.
 */
class SchedulingAdapter : ListAdapter<SchedulingListItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    companion object {
        private const val VIEW_ITEM_HEADER_TYPE = 0
        private const val VIEW_ITEM_LIST_TYPE = 1
    }

    /**
     * Passed into each scheduling row's binding at bind time. Rows bound before this is set keep a
     * null listener until they are bound again.
     */
    var itemListener: TransactionClickListener? = null

    override fun getItemViewType(position: Int): Int {
        // This when has no else, so SchedulingListItem must be sealed with only these two subtypes; a
        // new subtype makes this a compile error.
        return when (getItem(position)) {
            is SchedulingListItem.HeaderItemModel -> VIEW_ITEM_HEADER_TYPE
            is SchedulingListItem.SchedulingItemModel -> VIEW_ITEM_LIST_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ScanItemViewHolder) {
            // This cast holds because only the header view type creates a ScanItemViewHolder.
            val item = getItem(position) as SchedulingListItem.HeaderItemModel
            val binding = holder.binding
            binding.setItem(item.model)
            binding.setCount(position)
            binding.executePendingBindings()
        } else if (holder is DetailItemViewHolder) {
            val item = getItem(position) as SchedulingListItem.SchedulingItemModel
            val binding = holder.binding
            binding.setListener(itemListener)
            binding.setModel(item.model)
            // Pending bindings run here, before the complement text is written below, so they
            // cannot overwrite that text. Only the digits are removed and only the ends are
            // trimmed; for example, "Ref 123 ABC" shows as "Ref  ABC".
            binding.executePendingBindings()
            // The historical complement is shown without its digits
            binding.historicalComplementText.text =
                item.model.historicalComplement.filter { !it.isDigit() }.trim()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the two view types returned by getItemViewType reach here; any other value throws.
        return when (viewType) {
            VIEW_ITEM_HEADER_TYPE -> {
                val inflater = LayoutInflater.from(parent.context)
                // attachToParent is false because RecyclerView attaches holder views itself.
                ScanItemViewHolder(StatementRowBinding.inflate(inflater, parent, false))
            }
            VIEW_ITEM_LIST_TYPE -> {
                val inflater = LayoutInflater.from(parent.context)
                DetailItemViewHolder(AbstractTransactionItemBinding.inflate(inflater, parent, false))
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<SchedulingListItem>() {

        override fun areItemsTheSame(oldItem: SchedulingListItem, newItem: SchedulingListItem): Boolean {
            // Rows count as the same item when their getKey values match. Equality with == then
            // decides whether a matched row is rebound.
            return oldItem.getKey() == newItem.getKey()
        }

        override fun areContentsTheSame(oldItem: SchedulingListItem, newItem: SchedulingListItem): Boolean {
            return oldItem == newItem
        }

    }

}
