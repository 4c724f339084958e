package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.models.AccountInfo

/**
 * Returns AccountInfo directly, and getAccountInfo runs again on every invocation of this lambda.
 */
val AccountInfoSingleDefinition:Function2<z30.a_2, w30.a_2, AccountInfo> = { koinScope, params ->
        InvestmentsActivity.launcher.getAccountInfo(
            koinScope.b(Application::class, null, null)
        )
}
