package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesViewModel

/**
 * Trading notes get Services first, then account info derived from the Application.
 */
val TradingNotesViewModelDefinition:Function2<z30.a_2, w30.a_2, TradingNotesViewModel> = { koinScope, params ->
        TradingNotesViewModel(
            koinScope.b(Services::class, null, null),
            InvestmentsActivity.launcher.getAccountInfo(koinScope.b(Application::class, null, null))
        )
}
