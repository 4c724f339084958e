/*
 * Supplies the account info held by a shared AccountRepository, building that repository from the
 * Application when none exists yet.
 */
package app.di4

import app.account2.AccountRepository
import android.app.Application
import br.com.dorvolio.ib.commons.models.AccountInfo

object AccountInfoProvider {
fun loadAccountInfo(application: Application): AccountInfo {
    // Lazily creates the shared repository on first use
    var accountRepository = AccountRepository.instance
    if (accountRepository == null) {
        accountRepository = AccountRepository(application)
        AccountRepository.instance = accountRepository
    }
    // A null accountInfo gives a default-constructed AccountInfo instead.
    return accountRepository.accountInfo ?: AccountInfo()
}
}
