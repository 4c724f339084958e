package br.com.dorvolio.ib.investments

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import br.com.dorvolio.ib.commons.services.Services
import app.statement.StatementViewModel

/**
 * Constructor order is the SavedStateHandle from params, then Services, then account info derived
 * from the Application.
 */
val HandleServicesInfoViewModelDefinition:Function2<z30.a_2, w30.a_2, StatementViewModel> = { koinScope, params ->
        StatementViewModel(
            params.a(SavedStateHandle::class),
            koinScope.b(Services::class, null, null),
            InvestmentsActivity.launcher.getAccountInfo(koinScope.b(Application::class, null, null))
        )
}
