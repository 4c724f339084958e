package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.rescue.amount.RescueAmountUseCase

/**
 * Despite the name, this builds a RescueAmountUseCase from Services and account info.
 */
val RescueAmountViewModelDefinition:Function2<z30.a_2, w30.a_2, RescueAmountUseCase> = { koinScope, params ->
        RescueAmountUseCase(
            koinScope.b(Services::class, null, null),
            InvestmentsActivity.launcher.getAccountInfo(koinScope.b(Application::class, null, null))
        )
}
