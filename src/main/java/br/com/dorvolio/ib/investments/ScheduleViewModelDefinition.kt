package br.com.dorvolio.ib.investments

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.schedule.ScheduleViewModel

/**
 * The order here is Services, SavedStateHandle, then account info, unlike the statement
 * definition, which puts the handle first.
 */
val ScheduleViewModelDefinition:Function2<z30.a_2, w30.a_2, ScheduleViewModel> = { koinScope, params ->
        ScheduleViewModel(
            koinScope.b(Services::class, null, null),
            params.a(SavedStateHandle::class),
            InvestmentsActivity.launcher.getAccountInfo(koinScope.b(Application::class, null, null))
        )
}
