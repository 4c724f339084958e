/*
 * Returns the Koin scope for an Android component; the opt-in permits reading scopeRegistry, which
 * is marked internal.
 */
@file:OptIn(KoinInternalApi::class)

package app.koin.ext

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * Branches are tried in order, so a component with its own scope never falls back to a root scope;
 * with no global container started, the last branch throws.
 */
fun ComponentCallbacks.getScope(): Scope = when (this) {
    is AndroidScopeComponent -> scope
    is KoinScopeComponent -> scope
    is KoinComponent -> getKoin().scopeRegistry.rootScope
    else -> (GlobalContext.getOrNull()
        ?: error("KoinApplication has not been started")).scopeRegistry.rootScope
}
