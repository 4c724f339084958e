/*
 * Extends the Koin holder contract with access to a Koin Scope.
 */
package di.context;

import org.jetbrains.annotations.NotNull;

import org.koin.core.scope.Scope;

public interface ScopedKoinHolder extends KoinApplicationHolder {
    @NotNull
    Scope getScope();
}
