package invoice

import androidx.paging.PagingSource
import bankcards.transactions.ui.TransactionInvoicePagingSource
import br.com.evravik.bmbankcards.models.Transaction

/** The invoice pager's source factory: a fresh source over one invoice's transactions on each refresh. */
class InvoicePagingSourceFactory(
    private val viewModel: InvoicePagingViewModel,
    private val lastDigits: String,
    private val queryDate: String
) : () -> PagingSource<Int, Transaction> {
    override fun invoke(): PagingSource<Int, Transaction> =
        TransactionInvoicePagingSource(viewModel.service, lastDigits, queryDate)
}
