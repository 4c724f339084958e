/*
 * Loads transaction pages from CardApi for one card, keyed by page numbers starting at 1. Each
 * response groups transactions by date. load flattens the groups into one list, stamps each
 * transaction with its group's date, and derives neighbour keys from the page number and the
 * server's hasNextPage flag.
 */
package ui.transactions

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.CardApi
import br.com.evravik.bmbankcards.models.Transaction
import br.com.evravik.cryptomaster.NativeLib

class TransactionPagingSource(
    private val service: CardApi,
    private val lastDigits: String
) : PagingSource<Int, Transaction>() {

    /**
     * Rebuilds the key around the anchor, so a closest page with prevKey 2 gives 3; otherwise its
     * nextKey minus one is used.
     */
    override fun getRefreshKey(state: PagingState<Int, Transaction>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Transaction> {
        val page = params.key ?: 1

        return try {
            val response = service.getTransactions(NativeLib.dc("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9JbnZvaWNl").orEmpty(), lastDigits, page)

            // A missing body becomes an exception, which the catch below returns as a load error.
            val thisPage = response.body() ?: throw Exception("Ops ocorreu um erro!")

            // toSet drops equal transactions within one date group, and apply changes each object
            // in place to set its date.
            val data: List<Transaction> = ArrayList<Transaction>().also { content ->
                thisPage.items.map {
                    (it.transactionDate.date to it.transactionDate.transactions.toSet())
                }.forEach { (date, transactions) ->
                    content.addAll(transactions.map { model -> model.apply { this.date = date } })
                }
            }

            val hasNextPage = thisPage.paging.actualPage?.hasNextPage == true
            val nextKey = if (hasNextPage) page + 1 else null
            val prevKey = if (page == 1) null else page - 1

            LoadResult.Page(data, prevKey, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
