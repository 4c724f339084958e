/*
 * Koin definition that builds a GalleZaViewModel from the scope's GalleZaRepository and the
 * current account info. The AccountRepository is created from the Application on first use and
 * stored in AccountRepository.instance, so later calls reuse it.
 */
package ib

import android.app.Application
import app.account2.AccountRepository
import app.melterel.vehicle.GalleZaRepository
import app.fragment.GalleZaViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GalleZaViewModelFactory : (Scope, ParametersHolder) -> GalleZaViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GalleZaViewModel {
        val galleZaRepository: GalleZaRepository = scope.get(GalleZaRepository::class, null, null)
        val application: Application = scope.get(Application::class, null, null)
        // Shared repository instance, created on first use
        var accountRepository = AccountRepository.instance
        if (accountRepository == null) {
            accountRepository = AccountRepository(application)
            AccountRepository.instance = accountRepository
        }
        // When the repository holds no account info, a default-constructed AccountInfo is passed
        // instead of null.
        val accountInfo = accountRepository.accountInfo ?: AccountInfo()
        return GalleZaViewModel(galleZaRepository, accountInfo)
    }
}
