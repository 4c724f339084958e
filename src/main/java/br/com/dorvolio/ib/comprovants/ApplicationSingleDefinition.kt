/*
 * Koin definition that builds the AccountInfo single by getting the Application from the resolving
 * scope and loading account data from it through AccountInfoProvider.
 */
package br.com.dorvolio.ib.comprovants

import android.app.Application
import app.di4.AccountInfoProvider
import br.com.dorvolio.ib.commons.models.AccountInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ApplicationSingleDefinition : (Scope, ParametersHolder) -> AccountInfo {
        override fun invoke(scope: Scope, parameters: ParametersHolder): AccountInfo {
            val application = scope.get<Application>()
            return AccountInfoProvider.loadAccountInfo(application)
        }
    }
