/*
 * Holds the account and services for the statement screen and exposes the selected date range as
 * `LiveData`. That range is seeded from the saved-state key, or from `DateRange.initial()` when
 * the key is absent.
 */
package app.statement

import androidx.lifecycle.SavedStateHandle
import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.DateRange
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.statement.StatementCollector
import br.com.dorvolio.ib.investments.statement.StatementState
import kotlinx.coroutines.Job
import androidx.lifecycle.MutableLiveData

class StatementViewModel(
    val savedStateHandle: SavedStateHandle,
    val service: Services,
    val account: AccountInfo
) : MviViewModel<StatementState>() {

    val mutableDateRangeLiveData = MutableLiveData<DateRange>(
        savedStateHandle.get<DateRange>("date_range_bundle_key") ?: DateRange.initial()
    )
    val dateRangeLiveData: androidx.lifecycle.LiveData<DateRange> = mutableDateRangeLiveData

    /**
     * Reads the range from `savedStateHandle`, not from the `LiveData`, so posting a new value to
     * `mutableDateRangeLiveData` alone leaves the fetched range unchanged.
     */
    fun fetchStatements(): Job {
        val dateRange = savedStateHandle.get<DateRange>("date_range_bundle_key") ?: DateRange.initial()
        return launch { StatementCollector(this@StatementViewModel, dateRange).collect() }
    }
}
