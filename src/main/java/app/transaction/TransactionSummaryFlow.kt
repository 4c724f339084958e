/*
 * Places date headers among paged transaction items so that each run of equal dates starts with
 * one header.
 */
package app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import ui.transactions.TransactionListItem

class TransactionSummaryFlow(val source: Flow<PagingData<TransactionListItem.UITransactionItem>>) :
    Flow<PagingData<TransactionListItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<TransactionListItem>>) {
        source.collect {
            // A date header goes between neighbours whose dates differ
            collector.emit(it.insertSeparators { previous: TransactionListItem.UITransactionItem?, current: TransactionListItem.UITransactionItem? ->
                if (current == null || previous?.data == current?.data) {
                    // No header is added after the last item or between items with equal dates.
                    null
                } else {
                    // The first item also gets a header because previous is null there, unless the
                    // item's own date is null. For example, dates A, A, B produce header A, A, A,
                    // header B, B.
                    TransactionListItem.UIData(current.data)
                }
            })
        }
    }
}
