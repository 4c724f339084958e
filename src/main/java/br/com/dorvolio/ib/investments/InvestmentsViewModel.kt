/*
 * Holds the investments screen's account data and latest result. FetchInvestmentsCoroutine reads
 * accountInfo from it and calls back into publishInvestments or emit, and fetchInvestments starts
 * that coroutine through launch.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import app.account2.AccountRepository
import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.ResponseGetInvestments
import br.com.dorvolio.ib.commons.services.Services

class InvestmentsViewModel(
    val service: Services, application: Application
) : MviViewModel<InvestmentsEvent>() {

    /**
     * Reuses the shared AccountRepository instance, or creates one and stores it for later
     * callers.
     */
    val repository: AccountRepository = AccountRepository.instance
        ?: AccountRepository(application).also { AccountRepository.instance = it }
    var lastInvestments: ResponseGetInvestments? = null
    var initialized: Boolean = true

    /**
     * Read once at construction, so if the repository's accountInfo is replaced later, this view
     * model keeps the old value.
     */
    val accountInfo: AccountInfo? = repository.accountInfo

    suspend fun publishInvestments(response: ResponseGetInvestments?) {
        // A null response, which is what a 404 sends, becomes an all-zero response, so the screen
        // gets Success(0.0) rather than an error.
        val investments = response ?: ResponseGetInvestments(0.0, 0.0, 0.0)
        lastInvestments = investments
        emit(InvestmentsEvent.Success(investments.valorLiquido))
    }

    fun fetchInvestments(showLoading: Boolean) = launch { FetchInvestmentsCoroutine(showLoading, this@InvestmentsViewModel)() }
}
