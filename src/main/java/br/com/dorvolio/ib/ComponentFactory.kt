/*
 * Koin definition that ignores scope and parameters and always supplies NavigationArgsResolver as
 * the DeepLinkResolver.
 */
package br.com.dorvolio.ib

import app.deeplink.flow.DeepLinkResolver
import app.deeplink.flow.NavigationArgsResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComponentFactory : (Scope, ParametersHolder) -> DeepLinkResolver {
    override fun invoke(p1: Scope, p2: ParametersHolder): DeepLinkResolver {
        return NavigationArgsResolver
    }
}
