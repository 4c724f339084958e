package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import rescue.RescueSuccessFactory

/**
 * Argument order is Services first, then account info derived from the Application.
 */
val ServicesInfoDetailViewModelDefinition:Function2<z30.a_2, w30.a_2, RescueSuccessFactory> = { koinScope, params ->
    RescueSuccessFactory(
        koinScope.b(Services::class, null, null),
        InvestmentsActivity.launcher.getAccountInfo(
            koinScope.b(Application::class, null, null)
        )
    )
}
