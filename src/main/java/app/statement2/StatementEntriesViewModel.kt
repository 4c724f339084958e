/*
 * Loads statement entries for the current account on an IO coroutine and publishes each stage
 * through LiveData: a loading state first, then either the entries or an error state. A fetching
 * flag drops overlapping requests and is cleared on every outcome path. A missing start date
 * becomes five days ago at midnight, and a missing end date becomes now. Remote API failures and
 * unexpected throwables go through postError on the main thread. An IOException posts a
 * non-loading state and hands off to ConnectionErrorHandler.
 */
package app.statement2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.AccountRepository
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.network.RemoteApiException
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StatementEntriesViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * statement exposes this same object under its mutable type, so observers can also write to
     * it.
     */
    private val statementState = MutableLiveData<StatementEntriesState>()

    val statement: MutableLiveData<StatementEntriesState> = statementState

    /**
     * Set to true just before the coroutine launches and reset to false on each outcome.
     */
    private var fetching = false

    fun loadStatementEntries(
        startDate: Date?,
        endDate: Date?,
    ) {
        // Calls are ignored while a fetch is running; the flag is cleared on success, on a
        // posted error or on an I/O failure.
        if (fetching)
            return

        val application = getApplication<Application>()
        // Creates the shared AccountRepository and stores it when none exists yet, so later calls
        // reuse it.
        val instance = AccountRepository.instance
            ?: AccountRepository(application).also { AccountRepository.instance = it }
        // Without account info the call returns before setting fetching and posts no state at all.
        val account = instance.accountInfo ?: return
        // The flag is set before the launch, so a second call made before the coroutine starts is
        // already dropped.
        fetching = true
        viewModelScope.launch(Dispatchers.IO) {
            statementState.postValue(
                StatementEntriesState(
                    isLoading = true,
                ),
            )

            var startDateOrDefault = startDate
            if (startDateOrDefault == null) {
                // Defaults to five days ago, at midnight.
                val initial = Calendar.getInstance()
                // Calendar is lenient by default, so a negative day rolls back into the previous
                // month; for example, 3 March minus 5 becomes 26 February in a non-leap year.
                initial[Calendar.DAY_OF_MONTH] = initial[Calendar.DAY_OF_MONTH] - 5
                initial[Calendar.HOUR_OF_DAY] = 0
                initial[Calendar.MINUTE] = 0
                initial[Calendar.SECOND] = 0
                initial[Calendar.MILLISECOND] = 0
                startDateOrDefault = initial.time
            }

            val endDateOrDefault = endDate ?: Date()

            try {
                val entries = instance.fetchTransactions(
                    account.affiliate,
                    account.branchCode,
                    account.accountNumber,
                    startDateOrDefault,
                    endDateOrDefault,
                )

                // The success state carries the caller's original dates, which may be null, and
                // not the defaults used for the request.
                fetching = false
                statementState.postValue(
                    StatementEntriesState(
                        startDate = startDate,
                        endDate = endDate,
                        entries = entries,
                    ),
                )
            } catch (e: RemoteApiException) {
                // Error code 8001 keeps remote API failures apart from the 8002 used for other
                // throwables.
                postError(e.statusCode, e.message, 8001)
            } catch (e: IOException) {
                // I/O failures go to ConnectionErrorHandler; here only the loading state is cleared.
                fetching = false
                statementState.postValue(
                    StatementEntriesState(
                        isLoading = false,
                    ),
                )
                ConnectionErrorHandler.handle(AppContextHolder.getContext())
            } catch (e: Throwable) {
                e.printStackTrace()
                // -1 stands in as the status when there is no HTTP status, so sessionExpired stays
                // false.
                postError(-1, e.message, 8002)
            }
        }
    }

    private fun postError(
        statusCode: Int,
        errorMessage: String?,
        errorCode: Int?,
    ) {
        // Switches to the main dispatcher because LiveData.setValue must be called on the main
        // thread.
        viewModelScope.launch(Dispatchers.Main) {
            fetching = false
            // sessionExpired is true only when the status code is 401.
            statementState.setValue(
                StatementEntriesState(
                    hasError = true,
                    statusCode = statusCode,
                    errorMessage = errorMessage,
                    errorCode = errorCode,
                    sessionExpired = statusCode == HttpURLConnection.HTTP_UNAUTHORIZED,
                ),
            )
        }
    }

    /**
     * Starts at 0, and nothing in this class changes it.
     */
    private val countState = MutableLiveData(0)

    val count: MutableLiveData<Int> = countState
}
