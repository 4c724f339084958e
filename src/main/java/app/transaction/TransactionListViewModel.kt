/*
 * Exposes the card API to LoadTransactionsCoroutine and holds a paging flow of list items.
 */
package app.transaction

import api.CardApi
import br.com.evravik.bmcommons.core.SingleStateViewModel
import kotlinx.coroutines.flow.Flow
import ui.transactions.TransactionListItem

class TransactionListViewModel(service: CardApi):SingleStateViewModel<TransactionListState>() {
    val transactionListApi: CardApi = service

     /**
      * Reading this before it is assigned throws UninitializedPropertyAccessException.
      */
     lateinit var userItemsUiStates: Flow<androidx.paging.PagingData<TransactionListItem>>
 }
