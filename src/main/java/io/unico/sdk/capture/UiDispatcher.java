/*
 * Accepts UiTask or String work and lists the UiTasks still pending.
 */
package io.unico.sdk.capture;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface UiDispatcher {
    void dispatch(@NotNull UiTask runnable);

    void dispatch(@NotNull String string);

    @NotNull
    List<UiTask> pending();
}
