/*
 * Koin definition that builds RescueAmountUseCase from two inputs: Services resolved in the scope,
 * and AccountInfo obtained from the launcher using the scope's Application. Parameters passed at
 * resolution are never read.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.rescue.amount.RescueAmountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RescueAmountViewModelDefinition:Function2<Scope, ParametersHolder, RescueAmountUseCase> = { koinScope, params ->
        RescueAmountUseCase(
            koinScope.get(Services::class, null, null),
            InvestmentsActivity.launcher.getAccountInfo(koinScope.get(Application::class, null, null))
        )
}
