/*
 * Loads the investment statement for one date range and sends the outcome to the view model as a
 * sequence of states. collect() first stores the range in saved state and live data and emits a
 * loading state. It then builds a request from the range's ISO-formatted start and end and runs it
 * through RequestHandler. Connection and session failures go to their handlers. Any other response
 * turns loading off and emits either an error state or a success state holding a flat list of date
 * sections and rows.
 */
package br.com.dorvolio.ib.investments.statement

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.DateRange
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.StatementItem
import br.com.dorvolio.ib.commons.models.isoFormattedPair
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler
import app.statement.fetchStatementsLambda
import app.statement.StatementViewModel
import java.text.SimpleDateFormat
import java.util.Locale

class StatementCollector(
    private val statementViewModel: StatementViewModel,
    private val dateRange: DateRange
) {

    suspend fun collect() {

        // The range is stored under this key before the request starts, so saved state holds it
        // even when a later step returns early.
        statementViewModel.savedStateHandle["date_range_bundle_key"] = dateRange
        statementViewModel.mutableDateRangeLiveData.postValue(dateRange)
        statementViewModel.emit(StatementState.LoadingState(true))
        val (startDate, endDate) = dateRange.isoFormattedPair()

        val requestStatement = fetchStatementsLambda(statementViewModel, startDate, endDate)
        val response = RequestHandler.doRequest(true, requestStatement)

        // The checks run in order, so a response that reports both is treated as not connected.
        // Either way the method returns without emitting any further state.
        when {
            response.isNotConnected() -> {
                ConnectionErrorHandler.show(AppContextHolder.get())
                return
            }
            response.isSessionExpired() -> {
                SessionExpiredHandler.handle(AppContextHolder.get())
                return
            }
        }

        statementViewModel.emit(StatementState.LoadingState(false))

        when (response) {
            is ResponseWrapper.Error -> {
                statementViewModel.emit(StatementState.ErrorState(response.message))
            }
            is ResponseWrapper.Success -> {
                // A success with null content returns without a success state, after loading has
                // already been set to false.
                val content = response.content ?: return
                val statementAnswerList: MutableList<StatementItem> = mutableListOf()
                // One section header per operation date, followed by that day's rows
                val groupedItems = content.groupBy { it.operacao.dataOperacao }
                // groupBy keeps the order in which each date first appears in the content, so
                // sections follow the input order and are not sorted.
                groupedItems.forEach { (_, items) ->
                    val date =
                        SimpleDateFormat(
                            "dd MMMM yyyy",
                            Locale("pt", "BR")
                        ).format(items.first().operacao.dataOperacao)
                    // The pattern dd MMMM yyyy with the pt-BR locale gives a two-digit day, the
                    // full Portuguese month name and the four-digit year.
                    statementAnswerList.add(StatementItem.Section(date))
                    // Only the final row of each day has isLast true: with three items, indexes 0
                    // and 1 get false and index 2 gets true.
                    statementAnswerList.addAll(items.mapIndexed { index, item ->
                        StatementItem.Row(
                            value = item,
                            isLast = index == items.size - 1
                        )
                    })
                }

                // A trailing empty Section is added only when rows exist, so empty content yields
                // an empty success list.
                if (statementAnswerList.isNotEmpty())
                    statementAnswerList.add(StatementItem.Section())

                statementViewModel.emit(StatementState.SuccessState(statementAnswerList))
            }
            else -> Unit
        }

    }

}
