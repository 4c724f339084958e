/*
 * Supplies the AccountInfo for Koin. It gets the Application from the scope and uses the shared
 * AccountRepository, then returns the repository's accountInfo.
 */
package br.com.dorvolio.ib.notification

import app.account2.AccountRepository
import android.app.Application
import br.com.dorvolio.ib.commons.models.AccountInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountInfoProvider : Function2<Scope, ParametersHolder, AccountInfo> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AccountInfo {
        val application = scope.get<Application>()
        // Reuses the shared repository instance, creating it on first use
        val repository = AccountRepository.instance
            ?: AccountRepository(application).also { AccountRepository.instance = it }
        // When the repository has no account yet, an empty AccountInfo() is returned, so this
        // definition never yields null.
        return repository.accountInfo ?: AccountInfo()
    }


    companion object {
        val instance = AccountInfoProvider()
    }
}
