/*
 * Loads an account's statement entries for a date range and turns them into list rows that are
 * emitted as states. loadStatements either replays cached entries on an initial load or requests
 * them from the service, handling a lost connection or an expired session before branching on the
 * response. A successful response replaces the cached entries and the balance. groupEntriesByDate
 * then sorts, filters and groups the entries by day into header and entry rows.
 */
package br.com.dorvolio.ib.statment.statement_home

import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.StatementEntriesItem
import br.com.dorvolio.ib.commons.models.fixedDate
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.statment.statement_home.StatementListItem.BalanceHeaderItem
import br.com.dorvolio.ib.statment.statement_home.StatementListItem.DateHeaderItem
import br.com.dorvolio.ib.statment.statement_home.StatementListItem.EntryItem
import app.barcode.ConnectionErrorHandler
import app.event.MviViewModel
import appcontext.AppContextHolder
import statement.EntryDateComparator
import statement.MonthBalance
import session.SessionExpiredHandler
import kotlinx.coroutines.Job
import br.com.dorvolio.ib.commons.utils.RequestHandler
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class StatementViewModel(
    val service: Services,
    val account: AccountInfo
) : MviViewModel<StatementState>() {
    /**
     * Set to false only when cached entries are replayed; inside loadStatements, the parameter of
     * the same name is what picks the path.
     */
    var initialLoad: Boolean = true

    /**
     * Stays null until a Success response carries content; once set, an initial load replays it
     * and an error response shows it again.
     */
    var entries: List<StatementEntriesItem>? = null

    /**
     * Accepts every entry by default; it is applied after sorting and before grouping.
     */
    private var filter: (StatementEntriesItem) -> Boolean = { _ -> true }
    /**
     * Starts from the account total and is later replaced by the first entry's saldoAtualizado, or
     * by zero if there are no entries.
     */
    var balance = account.total
    var pageSize = 5

    /**
     * Sorts and filters the entries, then groups them by date: each date gets a date header,
     * a balance header and all entries for that date.
     */
    private fun groupEntriesByDate(items: List<StatementEntriesItem>): List<StatementListItem> {
        val sortedItems = items.sortedWith(EntryDateComparator())

        // Group entries by date while keeping insertion order
        val groups = linkedMapOf<Date, MutableList<StatementEntriesItem>>()

        sortedItems
            .filter(filter)
            .forEach { item ->
                val date = item.fixedDate
                // The linked map keeps the order in which each date is first seen, and entries
                // with the same fixedDate land in one group even if they are not adjacent.
                groups.getOrPut(date) { mutableListOf() }.add(item)
            }

        return groups.flatMap { (date, entriesOfDay) ->
            val dateLabel =
                SimpleDateFormat("dd MMMM yyyy", Locale("pt", "BR")).apply {
                    // Both formatters use UTC, so the labels do not depend on the device's time
                    // zone.
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(date)
            // The day's balance is the saldoAtualizado of the group's last entry in sorted order,
            // paired with a dd/MM/yyyy label.
            val balance =
                SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(date) to entriesOfDay.last().saldoAtualizado

            // Each day yields 2 + n rows; for 3 entries that is 5 rows, and isLast is true only at
            // index 2, since size.dec() is 2.
            listOf(
                DateHeaderItem(name = dateLabel),
                BalanceHeaderItem(MonthBalance(balance.first, balance.second)),
            ) + entriesOfDay.mapIndexed { i, it ->
                EntryItem(
                    value = it,
                    isLast = i == entriesOfDay.size.dec()
                )
            }
        }.toMutableList().apply {
            // An empty date header closes a non-empty list
            if (isNotEmpty())
                add(DateHeaderItem())
        }
    }

    /**
     * The initialLoad argument picks Loading or Refreshing as the progress state and decides
     * whether cached entries may be used.
     */
    fun loadStatements(dateEnd: String, dateStart: String, initialLoad: Boolean): Job =
        launch {
            val loading =
                if (initialLoad) StatementState.Loading(true)
                else StatementState.Refreshing(true)

            val loadingCompleted =
                if (initialLoad) StatementState.Loading(false)
                else StatementState.Refreshing(false)

            // The cache is used only when entries is non-null and this is an initial load;
            // otherwise the ?: branch makes the request.
            entries?.takeIf { initialLoad }?.run {
                this@StatementViewModel.initialLoad = false
                emit(StatementState.Content(groupEntriesByDate(this)))
            } ?: run {
                emit(loading)

                RequestHandler.instance.doRequest(true) {
                    service.getEntriesStatement(
                        account.affiliate,
                        account.branchCode,
                        account.accountNumber,
                        null,
                        dateStart,
                        dateEnd,
                    )
                }.let { response ->
                    when {
                        // A lost connection or an expired session shows its handler, ends the
                        // progress state and maps the response to null, which skips the rest of
                        // the chain.
                        response.isNotConnected() -> {
                            ConnectionErrorHandler.show(AppContextHolder.context())
                            emit(loadingCompleted)
                            null
                        }

                        response.isSessionExpired() -> {
                            SessionExpiredHandler.handle(AppContextHolder.context())
                            emit(loadingCompleted)
                            null
                        }

                        else -> response
                    }
                }?.also {
                    // The responses that get here end the progress state now; the two branches
                    // above emit it themselves, so it is emitted once per request.
                    emit(loadingCompleted)
                }?.run {
                    when (this) {
                        is ResponseWrapper.Error -> {
                            val error = this.message

                            // On error, the cached entries are shown again before the Error state
                            // is emitted. The balance comes from the first cached entry, or zero if
                            // there are none.
                            entries?.let {
                                balance = it.firstOrNull()?.run {
                                    // The BigDecimal is built from the string form, so the value
                                    // keeps its printed digits.
                                    BigDecimal(saldoAtualizado.toString())
                                } ?: BigDecimal.ZERO
                                emit(StatementState.Content(groupEntriesByDate(it)))
                            }

                            // The Error state is returned so that it reaches the final emit, after
                            // any cached content.
                            StatementState.Error(error)
                        }

                        is ResponseWrapper.Success -> {
                            // A Success with null content emits nothing beyond the completed
                            // progress state.
                            content?.apply {
                                entries = this
                                balance = firstOrNull()?.run {
                                    BigDecimal(saldoAtualizado.toString())
                                } ?: BigDecimal.ZERO

                                emit(StatementState.Content(groupEntriesByDate(this)))
                            }

                            null
                        }

                        else -> null
                    }
                }?.also {
                    // Only the Error state reaches this point, because the Success branch and the
                    // other branch yield null.
                    emit(it)
                }
            }
        }
}
