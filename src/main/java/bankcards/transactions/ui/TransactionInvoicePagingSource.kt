/*
 * Fetches every transaction for one card and query date in one request and hands them to Paging as
 * a single page. load flattens the response's date groups into one list, stamping each transaction
 * with its group's date.
 */
package bankcards.transactions.ui

import api.CardApi

import androidx.paging.PagingSource
import androidx.paging.PagingState

import br.com.evravik.bmbankcards.models.Transaction
import br.com.evravik.cryptomaster.NativeLib

class TransactionInvoicePagingSource(
    private val service: CardApi,
    private val lastDigits: String,
    private val queryDate: String
) : PagingSource<Int, Transaction>() {
    override fun getRefreshKey(state: PagingState<Int, Transaction>): Int? {
        return state.anchorPosition?.let { anchorPosition ->

            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Keys are always null here, so this yields null and a refresh starts over from an
            // initial load.
            anchorPage?.prevKey?.plus(1) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, Transaction>  {
        return try {
            val homeCards = service.getTransactionInvoice(NativeLib.dc("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9Ib21lQ2FyZHMvRGV0YWlscw..").orEmpty(), lastDigits, queryDate)
            // A missing body becomes an Exception that the catch turns into LoadResult.Error.
            val body = homeCards.body() ?: run {
                throw Exception("Ops ocorreu um erro!")
            }

            var listOfCoupleResponse = body.items
                .map {
                    // toSet drops transactions that compare equal within the same date group.
                    it.transactionDate.date to it.transactionDate.transactions
                        .toSet()
                }

            val transactions = mutableListOf<Transaction>()
            listOfCoupleResponse.forEach {
                // Each transaction is changed in place; the list keeps the same objects.
                val second = it.second.map { b ->
                    b.date = it.first
                    b
                }
                transactions += second
            }

            // Null previous and next keys mean no further pages; Int.MIN_VALUE marks the item
            // counts before and after as unknown.
            PagingSource.LoadResult.Page(
                transactions,
                null,
                null,
                Int.MIN_VALUE,
                Int.MIN_VALUE
            )
        } catch (e: Exception) {
            PagingSource.LoadResult.Error(e)
        }
    }
}
