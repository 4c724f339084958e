/*
 * A Koin definition that takes the Application from the scope and returns the account info from
 * MyAccountActivity.getAccountInfo; as a single, it is created once and reused while the module
 * stays loaded.
 */
package br.com.dorvolio.ib.settings.my_account

import android.app.Application
import br.com.dorvolio.ib.commons.models.AccountInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountInfoDefinition : (Scope, ParametersHolder) -> AccountInfo {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AccountInfo {
        val application: Application = scope.get()
        return MyAccountActivity.getAccountInfo(application)
    }
}
