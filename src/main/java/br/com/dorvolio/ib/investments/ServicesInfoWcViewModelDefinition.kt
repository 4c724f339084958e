package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import app.tornemex.TorneMexPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Produces a TorneMexPresenter, not a view model, from Services and account info.
 */
val ServicesInfoWcViewModelDefinition:Function2<Scope, ParametersHolder, TorneMexPresenter> = { koinScope, params ->
        TorneMexPresenter(
            koinScope.get(Services::class, null, null),
            InvestmentsActivity.launcher.getAccountInfo(
                koinScope.get(Application::class, null, null)
            )
        )
}
