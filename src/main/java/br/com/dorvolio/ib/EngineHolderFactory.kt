/*
 * Koin definition that ignores scope and parameters and always supplies FlutterUserBridge.instance
 * as the AccountInfoCallback.
 */
package br.com.dorvolio.ib

import app.model.callbacks.AccountInfoCallback
import flutter.user.FlutterUserBridge
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EngineHolderFactory : (Scope, ParametersHolder) -> AccountInfoCallback {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccountInfoCallback {
        return FlutterUserBridge.instance
    }
}
