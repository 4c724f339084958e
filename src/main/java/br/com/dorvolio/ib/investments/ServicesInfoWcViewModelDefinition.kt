package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import app.tornemex.TorneMexPresenter

/**
 * Produces a TorneMexPresenter, not a view model, from Services and account info.
 */
val ServicesInfoWcViewModelDefinition:Function2<z30.a_2, w30.a_2, TorneMexPresenter> = { koinScope, params ->
        TorneMexPresenter(
            koinScope.b(Services::class, null, null),
            InvestmentsActivity.launcher.getAccountInfo(
                koinScope.b(Application::class, null, null)
            )
        )
}
