/*
 * Checks a string against an expression within a scope; all arguments non-null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface Validator {
    boolean validate(@NotNull String value, @NotNull Expression expression, @NotNull Scope scope);
}
