/*
 * Callback that takes one non-null ContextEvent and returns nothing.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface Consumer {
    void accept(@NotNull ContextEvent value);
}
