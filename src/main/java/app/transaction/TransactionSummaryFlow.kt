package app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.flow.n1_2
import image.cache.s
import ui.transactions.TransactionListItem

class TransactionSummaryFlow(val source: Flow<n1_2<TransactionListItem.Transaction2>>) :
    Flow<n1_2<TransactionListItem>> {
    override suspend fun collect(collector: FlowCollector<n1_2<TransactionListItem>>) {
        source.collect {
            // A date header goes between neighbours whose dates differ
            collector.emit(it.s { previous: TransactionListItem.Transaction2?, current: TransactionListItem.Transaction2? ->
                if (previous?.date == current?.date) {
                    null
                } else {
                    // A null current date still yields a header, with an empty title.
                    TransactionListItem.Header2(current?.date ?: "")
                }
            })
        }
    }
}
