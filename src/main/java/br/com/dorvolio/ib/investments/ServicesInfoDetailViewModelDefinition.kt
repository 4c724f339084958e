/*
 * Koin definition for RescueSuccessFactory, built from Services resolved in the scope plus
 * AccountInfo obtained by passing the scope's Application to the launcher. The parameters go
 * unused.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import rescue.RescueSuccessFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServicesInfoDetailViewModelDefinition:Function2<Scope, ParametersHolder, RescueSuccessFactory> = { koinScope, params ->
    RescueSuccessFactory(
        koinScope.get(Services::class, null, null),
        InvestmentsActivity.launcher.getAccountInfo(
            koinScope.get(Application::class, null, null)
        )
    )
}
