/*
 * Koin definition that builds AccountInfo by passing the Application resolved from the scope to
 * the activity launcher's getAccountInfo. The parameters are ignored.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.models.AccountInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AccountInfoSingleDefinition:Function2<Scope, ParametersHolder, AccountInfo> = { koinScope, params ->
        InvestmentsActivity.launcher.getAccountInfo(
            koinScope.get(Application::class, null, null)
        )
}
