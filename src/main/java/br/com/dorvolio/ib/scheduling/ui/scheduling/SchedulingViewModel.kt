/*
 * Loads the account's scheduled payments for a chosen type and date range and publishes the
 * outcome as SchedulingState. The view sets startDate, endDate and selectedFilterOption and then
 * calls loadSchedulings. That call emits Idle, builds a SchedulingRequest from the account and
 * those values, and sends it through RequestHandler. The result becomes Success or Error, or it is
 * handed to the connection or session-expired handler, which emit nothing.
 */
package br.com.dorvolio.ib.scheduling.ui.scheduling

import androidx.lifecycle.viewModelScope
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.SchedulingModel
import br.com.dorvolio.ib.commons.models.SchedulingRequest
import br.com.dorvolio.ib.commons.models.toModel
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.scheduling.ui.scheduling.bottomsheet.model.SchedulingFilterOption
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import app.date.formatIsoDate as toIsoDate
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.event.MviViewModel
import scheduling2.getScheduledPayments
import scheduling2.SchedulingContext
import session.SessionExpiredHandler

internal class SchedulingViewModel(
    private val account: AccountInfo,
    private val repository: SchedulingContext
): MviViewModel<SchedulingState>() {

    var startDate: Date = Calendar.getInstance().time

    /**
     * Today plus 60 days: 60 × 86,400,000 ms = 5,184,000,000 ms is added to the current time.
     */
    var endDate: Date = Calendar.getInstance().apply {
        timeInMillis += TimeUnit.MILLISECONDS.convert(60, TimeUnit.DAYS)
    }.time

    val filterOptions = listOf(
        SchedulingFilterOption(SchedulingModel.SchedulingType.ALL_TRANSACTIONS, true),
        SchedulingFilterOption(SchedulingModel.SchedulingType.TED, false),
        SchedulingFilterOption(SchedulingModel.SchedulingType.DOC, false),
        SchedulingFilterOption(SchedulingModel.SchedulingType.TITLES, false),
        SchedulingFilterOption(SchedulingModel.SchedulingType.AGREEMENT, false),
        SchedulingFilterOption(SchedulingModel.SchedulingType.TRANSFER_CC_CC, false),
        SchedulingFilterOption(SchedulingModel.SchedulingType.FUTURE_MOVEMENT, false),
        SchedulingFilterOption(
            SchedulingModel.SchedulingType.PENDING_CURRENT_ACCOUNTS_MOVEMENTS,
            false
        )
    )

    /**
     * Takes the first option whose flag is set, so it throws NoSuchElementException if none is
     * set. With the list above it starts as ALL_TRANSACTIONS, the only option created selected.
     */
    var selectedFilterOption =
        filterOptions.first { it.selected }

    private var loadJob: Job? = null

    fun loadSchedulings() {
        // Cancelling the previous load stops an older, slower request from emitting after a newer
        // one made with other filters.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            emit(SchedulingState.Idle)
            val branchCode = account.branchCode
            val affiliate = account.affiliate
            val accountNumber = account.accountNumber
            // The mutable filter fields are copied once at launch. The request and the emitted
            // Success then describe the same filter even if the view changes the fields while the
            // request runs.
            val filterOption = selectedFilterOption
            val filterStart = startDate
            val filterEnd = endDate
            // ALL_TRANSACTIONS has no code and is sent as an empty type. Any other type is sent by
            // its constant name, so TED becomes "TED".
            val schedulingType = filterOption.type.code ?: ""

            val result = RequestHandler.doRequest(true) {
                getScheduledPayments(
                    repository,
                    SchedulingRequest(
                        type = schedulingType,
                        dateEnd = filterEnd.toIsoDate(),
                        dateStart = filterStart.toIsoDate(),
                        branchCode = branchCode,
                        accountNumber = accountNumber,
                        affiliateCode = affiliate
                    )
                )
            }

            when {
                // Connection and session failures go to global handlers and emit no state, so the
                // screen stays Idle.
                result.isNotConnected() -> {
                    ConnectionErrorHandler.handle(AppContextHolder.get())
                }
                result.isSessionExpired() -> {
                    SessionExpiredHandler.handle(AppContextHolder.get())
                }
                // A 404 is treated as an empty result
                result.status == HttpURLConnection.HTTP_NOT_FOUND -> {
                    emit(
                        SchedulingState.Success(
                            items = listOf(),
                            filterOption = filterOption,
                            filterStartDate = filterStart,
                            filterEndDate = filterEnd,
                        )
                    )
                }
                // Checked after the 404 branch, so a 404 never reaches this branch.
                result is ResponseWrapper.Error -> {
                    emit(SchedulingState.Error(message = result.message))
                }
                result is ResponseWrapper.Success -> {
                    // A Success with null content emits nothing, which leaves the state at Idle.
                    result.content?.map { it.toModel() }
                        ?.let { schedulings ->
                            emit(
                                SchedulingState.Success(
                                    items = schedulings,
                                    filterOption = filterOption,
                                    filterStartDate = filterStart,
                                    filterEndDate = filterEnd,
                                )
                            )
                        }
                }
            }
        }
    }
}

/** The server's type filter: the constant's name, none for all transactions. */
private val SchedulingModel.SchedulingType.code: String?
    get() = if (this == SchedulingModel.SchedulingType.ALL_TRANSACTIONS) null else name
