/*
 * Koin definition for StatementViewModel that combines three inputs: a SavedStateHandle from the
 * resolution parameters, Services from the scope, and AccountInfo from the launcher using the
 * scope's Application.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import br.com.dorvolio.ib.commons.services.Services
import app.statement.StatementViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val HandleServicesInfoViewModelDefinition:Function2<Scope, ParametersHolder, StatementViewModel> = { koinScope, params ->
        StatementViewModel(
            params.get<SavedStateHandle>(),
            koinScope.get(Services::class, null, null),
            InvestmentsActivity.launcher.getAccountInfo(koinScope.get(Application::class, null, null))
        )
}
