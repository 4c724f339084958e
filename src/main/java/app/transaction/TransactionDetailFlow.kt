/*
 * Turns a paged stream of bank transactions into list items for display by wrapping the source
 * flow and mapping each page as it passes through.
 */
package app.transaction

import br.com.evravik.bmbankcards.models.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import androidx.paging.map
import ui.transactions.TransactionListItem

/**
 * Re-emits each source value once, in order, with every Transaction converted field by field into
 * a TransactionListItem.UITransactionItem.
 */
class TransactionDetailFlow(val source: Flow<PagingData<Transaction>>) :
    Flow<PagingData<TransactionListItem.UITransactionItem>> {
    /**
     * Every collection of this flow collects source again, and no page is cached here.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<TransactionListItem.UITransactionItem>>) {
        source.collect {
            // The transaction date goes into the item's data field. A null id becomes an empty
            // string, so the item id is never null.
            collector.emit(
                it.map { transaction: Transaction ->
                    TransactionListItem.UITransactionItem(
                        data = transaction.date,
                        companyName = transaction.companyName,
                        companyType = transaction.companyType,
                        hasInstalment = transaction.hasInstalment,
                        id = transaction.id.orEmpty(),
                        instalment = transaction.instalment,
                        movementType = transaction.movementType,
                        value = transaction.value
                    )
                }
            )
        }
    }
}
