package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import invest.summary.nav.InvestSummaryFactory

/**
 * Argument order matters: Services first, then account info derived from the Application.
 */
val ServicesInfoViewModelDefinition:Function2<z30.a_2, w30.a_2, InvestSummaryFactory> = { koinScope, params ->
    InvestSummaryFactory(
        koinScope.b(Services::class, null, null),
        InvestmentsActivity.launcher.getAccountInfo(koinScope.b(Application::class, null, null))
    )
}
