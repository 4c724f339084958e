/*
 * Renders a paged list of date headers and transactions in a RecyclerView. getItemViewType maps
 * transactions to type 0 and everything else to 1. onCreateViewHolder builds the holder for that
 * type, and onBindViewHolder casts the holder back by item subtype, so the type mapping and the
 * casts must stay in step. TransactionDiff lets the paging adapter match items across updates.
 */
package ui.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.com.evravik.bmbankcards.R
import ui.binding2.ItemHeaderBinding
import ui.binding2.ItemTransactionBinding
import java.util.Locale

class TransactionAdapter : PagingDataAdapter<TransactionListItem, RecyclerView.ViewHolder>(TransactionDiff) {

    /**
     * Headers are matched by their date text and transactions by id; a header and a transaction
     * never count as the same item, and contents are compared with data-class equality.
     */
    object TransactionDiff : DiffUtil.ItemCallback<TransactionListItem>() {
        override fun areContentsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem): Boolean = oldItem == newItem
        override fun areItemsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem): Boolean = when {
            oldItem is TransactionListItem.UITransactionItem && newItem is TransactionListItem.UITransactionItem ->  {
                oldItem.id == newItem.id
            }
            oldItem is TransactionListItem.UIData && newItem is TransactionListItem.UIData -> oldItem.dateAdjust == newItem.dateAdjust
            else -> false
        }
    }

    /**
     * Null placeholders fall into type 1, so they get a header holder that onBindViewHolder leaves
     * unbound.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TransactionListItem.UITransactionItem -> 0
        else -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TransactionViewHolder(ItemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent))
            else -> HeaderViewHolder(ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is TransactionListItem.UITransactionItem -> {
                (holder as TransactionViewHolder).binding.run {
                    // Strips a leading four-digit prefix such as "1234-"
                    companyName.text = if (Regex("^\\d{4}-").containsMatchIn(item.companyName)) {
                        // The regex is anchored at the start, so dropping five characters removes
                        // exactly the digits and the dash: "1234-Shop" shows "Shop", while
                        // "12345-Shop" does not match and is shown whole.
                        item.companyName.drop(5)
                    } else {
                        item.companyName
                    }

                    companyType.text = item.companyType

                    // The comparison ignores case, so "Reversal" also gets the "(-) " prefix. Both
                    // branches set text and color, because a recycled holder would otherwise keep
                    // its earlier values.
                    if (item.movementType.lowercase(Locale.ROOT) == "REVERSAL".lowercase(Locale.ROOT)) {
                        value.text = buildString { append("(-) "); append(item.value) }
                        value.setTextColor(ContextCompat.getColor(root.context, R.color.bm_bank_cards_value_transaction))
                    } else {
                        value.text = item.value
                        value.setTextColor(ContextCompat.getColor(root.context, R.color.bm_bank_cards_value_reversal))
                    }
                }
            }
            is TransactionListItem.UIData -> (holder as HeaderViewHolder).binding.run {
                dateAdjust.text = item.dateAdjust
            }
            null -> Unit
        }
    }

    inner class TransactionViewHolder(val binding: ItemTransactionBinding) : RecyclerView.ViewHolder(binding.root)
    inner class HeaderViewHolder(val binding: ItemHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
