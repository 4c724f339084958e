/*
 * Koin definition for TradingNotesViewModel that supplies Services from the scope and the
 * AccountInfo the launcher derives from the scope's Application. The resolution parameters are
 * ignored.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TradingNotesViewModelDefinition:Function2<Scope, ParametersHolder, TradingNotesViewModel> = { koinScope, params ->
        TradingNotesViewModel(
            koinScope.get(Services::class, null, null),
            InvestmentsActivity.launcher.getAccountInfo(koinScope.get(Application::class, null, null))
        )
}
