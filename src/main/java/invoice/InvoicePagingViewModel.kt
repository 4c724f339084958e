package invoice

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import api.CardApi
import br.com.evravik.bmbankcards.models.Transaction
import br.com.evravik.bmcommons.core.SingleStateViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ui.transactions.TransactionListItem

class InvoicePagingViewModel(
    val service: CardApi
) : SingleStateViewModel<InvoicesState>() {

    /**
     * Reading this before loadInvoices has run throws UninitializedPropertyAccessException.
     */
    lateinit var pagingFlow: Flow<PagingData<TransactionListItem>>

    fun loadInvoices(lastDigits: String, queryDate: String) {
        // Each call replaces the flow with a new Pager, so collectors must re-read pagingFlow. The
        // result is cached in viewModelScope, so a new collector reuses the loaded pages and the
        // cache ends when the ViewModel is cleared.
        pagingFlow = Pager(
            config = PagingConfig(pageSize = 250),
            pagingSourceFactory = InvoicePagingSourceFactory(this, lastDigits, queryDate)
        )
            .flow
            .map<PagingData<Transaction>, PagingData<TransactionListItem.UITransactionItem>> {
                it.map { mTransaction: Transaction ->
                    mTransaction.run {
                        TransactionListItem.UITransactionItem(
                            data = date,
                            companyName = companyName,
                            companyType = companyType,
                            hasInstalment = hasInstalment,
                            id = id ?: "",
                            instalment = instalment,
                            movementType = movementType,
                            value = value
                        )
                    }
                }
            }
            .map<PagingData<TransactionListItem.UITransactionItem>, PagingData<TransactionListItem>> {
                // Insert a date header wherever the date changes between consecutive items
                it.insertSeparators { mTransaction1: TransactionListItem.UITransactionItem?, mTransaction2: TransactionListItem.UITransactionItem? ->
                    when {
                        // The separator lambda also runs with a null before the first item, so the
                        // first item always gets a header, and with a null after the last, which
                        // gets none. The header takes the later item's date.
                        mTransaction2 == null || mTransaction1?.data == mTransaction2.data -> null
                        else -> TransactionListItem.UIData(mTransaction2?.data ?: "")
                    }
                }
            }
            .cachedIn(scope = viewModelScope)
    }

}
