/*
 * Koin definition for ScheduleViewModel whose constructor arguments come in this order: Services
 * from the scope, the SavedStateHandle passed at resolution, and AccountInfo from the launcher.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.schedule.ScheduleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ScheduleViewModelDefinition:Function2<Scope, ParametersHolder, ScheduleViewModel> = { koinScope, params ->
        ScheduleViewModel(
            koinScope.get(Services::class, null, null),
            params.get<SavedStateHandle>(),
            InvestmentsActivity.launcher.getAccountInfo(koinScope.get(Application::class, null, null))
        )
}
