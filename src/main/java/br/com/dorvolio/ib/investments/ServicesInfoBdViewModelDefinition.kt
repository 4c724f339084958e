package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import app.investments.rescue.ConfirmRescueViewModel

/**
 * ConfirmRescueViewModel receives Services followed by account info computed from the Application.
 */
val ServicesInfoBdViewModelDefinition:Function2<z30.a_2, w30.a_2, ConfirmRescueViewModel> = { koinScope, params ->
        ConfirmRescueViewModel(
            koinScope.b(Services::class, null, null),
            InvestmentsActivity.launcher.getAccountInfo(koinScope.b(Application::class, null, null))
        )
}
