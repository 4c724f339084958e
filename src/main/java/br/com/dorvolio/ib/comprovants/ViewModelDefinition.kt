/*
 * Koin factory for the ReceiptFlow view model: it resolves Services and Application from the scope
 * and loads AccountInfo through AccountInfoProvider itself instead of asking the scope for it.
 */
package br.com.dorvolio.ib.comprovants

import android.app.Application
import app.di4.AccountInfoProvider
import app.receipt2.ReceiptFlow
import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ViewModelDefinition : (Scope, ParametersHolder) -> ReceiptFlow {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ReceiptFlow {
        val services = scope.get<Services>()
        val application = scope.get<Application>()
        val accountInfo = AccountInfoProvider.loadAccountInfo(application)

        return ReceiptFlow(services, accountInfo)
    }
}
