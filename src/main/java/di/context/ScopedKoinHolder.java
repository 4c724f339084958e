package di.context;

import org.jetbrains.annotations.NotNull;

import scope.KoinScope;

/**
 * Adds a scope alongside the application-wide container.
 */
public interface ScopedKoinHolder extends KoinApplicationHolder {
    @NotNull
    KoinScope getScope();
}
