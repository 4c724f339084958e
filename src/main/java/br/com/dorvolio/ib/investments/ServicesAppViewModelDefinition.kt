package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services

/**
 * Receives the Application itself rather than account info derived from it.
 */
val ServicesAppViewModelDefinition:Function2<z30.a_2, w30.a_2, InvestmentsViewModel> = { koinScope, params ->
    InvestmentsViewModel(
        koinScope.b(Services::class, null, null),
        koinScope.b(Application::class, null, null)
    )
}
