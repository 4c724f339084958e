/*
 * Builds the Koin dependency graph for the app. Account info is read from a shared
 * AccountRepository, created on first use, and falls back to a default AccountInfo when the
 * repository holds none. That account info then feeds the scheduling context, the two scheduling
 * view models and the receipt fetcher.
 */
package di.app

import android.app.Application
import app.account2.AccountRepository
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.scheduling.ui.scheduling.SchedulingViewModel
import br.com.dorvolio.ib.scheduling.ui.scheduling_receipt.SchedulingReceiptFetcher
import org.koin.dsl.module
import scheduling.SchedulingViewModel as ScheduleListViewModel
import scheduling2.SchedulingContext

fun getAccountInfo(application: Application): AccountInfo {
    // Lazily creates the shared repository instance on first use
    var accountRepository = AccountRepository.instance
    if (accountRepository == null) {
        accountRepository = AccountRepository(application)
        AccountRepository.instance = accountRepository
    }
    // Callers therefore always receive a non-null AccountInfo.
    return accountRepository.accountInfo ?: AccountInfo()
}

val appModule = module {
    single<AccountInfo> {
        getAccountInfo(get())
    }

    // Calls getAccountInfo directly instead of resolving the AccountInfo single, so it reads the
    // repository when the context is first built.
    single<SchedulingContext> {
        SchedulingContext(
            services = get(),
            accountInfo = getAccountInfo(get()),
        )
    }

    // A factory builds a new view model on every injection.
    factory<SchedulingViewModel> {
        SchedulingViewModel(
            account = get(),
            repository = get(),
        )
    }

    factory<ScheduleListViewModel> {
        ScheduleListViewModel(
            repository = get(),
        )
    }

    factory<SchedulingReceiptFetcher> {
        SchedulingReceiptFetcher(
            accountInfo = get(),
            repository = get(),
        )
    }
}
