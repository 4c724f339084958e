/*
 * Shows a paged list that mixes date headers and transaction rows. getItemViewType maps each
 * TransactionListItem to HEADER or TRANSACTION, onCreateViewHolder builds the holder for that
 * number, and onBindViewHolder casts the holder back by the item's subtype, so the three must stay
 * in step. INSTANCE lets Paging tell which rows moved or changed.
 */
package bankcards.transactions.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil

import androidx.paging.PagingDataAdapter

import br.com.evravik.bmbankcards.R

import androidx.core.content.ContextCompat


import ui.binding2.ItemHeaderBinding
import ui.binding2.ItemTransactionBinding
import ui.transactions.TransactionListItem

import java.util.Locale

class TransactionAdapter : PagingDataAdapter<TransactionListItem, RecyclerView.ViewHolder>(INSTANCE) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is TransactionListItem.UITransactionItem -> {
                // The cast holds only because getItemViewType returned TRANSACTION for this item;
                // changing one mapping without the other throws ClassCastException.
                val transactionHolder = holder as TransactionViewHolder
                transactionHolder.binding.run {
                    // Drops a leading four-digit prefix such as "1234-"
                    companyName.text = if(Regex("^\\d{4}-").containsMatchIn(item.companyName)) item.companyName.drop(5) else item.companyName
                    companyType.text = item.companyType
                    // The match ignores case, so "reversal" also takes this branch and gets the
                    // "(-) " prefix.
                    if (item.movementType.lowercase(Locale.ROOT).equals("REVERSAL".lowercase(Locale.ROOT))) {
                        value.text = "(-) " + item.value
                        value.setTextColor(
                            ContextCompat.getColor(
                                root.context,
                                R.color.bm_bank_cards_value_transaction
                            )
                        )
                    } else {
                        value.text = item.value
                        value.setTextColor(
                            ContextCompat.getColor(
                                root.context,
                                R.color.bm_bank_cards_value_reversal
                            )
                        )
                    }
                }
            }
            is TransactionListItem.UIData -> {
                val headerHolder = holder as HeaderViewHolder
                headerHolder.binding.dateAdjust.text = item.dateAdjust
            }
            // A placeholder not yet loaded is null and its holder is left as it is.
            null -> Unit
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any viewType other than TRANSACTION, HEADER included, gets a header holder.
        return when (viewType) {
            TRANSACTION -> TransactionViewHolder(ItemTransactionBinding.inflate(inflater, parent))

            else -> HeaderViewHolder(ItemHeaderBinding.inflate(inflater, parent))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null placeholders also map to HEADER, so they get a header holder that onBindViewHolder
        // leaves unbound.
        return when (getItem(position)) {
            is TransactionListItem.UITransactionItem -> TRANSACTION
            else -> HEADER
        }
    }

    inner class HeaderViewHolder(val binding: ItemHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    inner class TransactionViewHolder(val binding: ItemTransactionBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * areItemsTheSame treats two rows as the same entry by Transaction id or Header dateAdjust.
     * areContentsTheSame compares full contents with equals.
     */
    private object INSTANCE : DiffUtil.ItemCallback<TransactionListItem>() {
        override fun areContentsTheSame(
            oldItem: TransactionListItem,
            newItem: TransactionListItem
        ): Boolean = oldItem == newItem

        /**
         * A transaction and a header are never the same entry, whatever their fields hold.
         */
        override fun areItemsTheSame(
            oldItem: TransactionListItem,
            newItem: TransactionListItem
        ): Boolean = oldItem is TransactionListItem.UITransactionItem && newItem is TransactionListItem.UITransactionItem && oldItem.id == newItem.id
                || oldItem is TransactionListItem.UIData && newItem is TransactionListItem.UIData && oldItem.dateAdjust == newItem.dateAdjust
    }

    companion object {

        /**
         * These values only need to differ from each other and agree between getItemViewType and
         * onCreateViewHolder.
         */
        const val HEADER = 1
        const val TRANSACTION = 0
    }
}
