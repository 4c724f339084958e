package br.com.dorvolio.ib.investments

import android.app.Application
import invest.amount.InvestAmountViewModel

/**
 * Needs only account info, derived from the Application in koinScope.
 */
val InfoViewModelDefinition:Function2<z30.a_2, w30.a_2, InvestAmountViewModel> = { koinScope, params ->
    InvestAmountViewModel(
        InvestmentsActivity.launcher.getAccountInfo(koinScope.b(Application::class, null, null))
    )
}
