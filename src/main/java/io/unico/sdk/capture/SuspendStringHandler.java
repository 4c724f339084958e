/*
 * Uses Kotlin's suspend convention: the returned Object is the result or a marker that the
 * continuation will resume later.
 */
package io.unico.sdk.capture;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendStringHandler {
    @Nullable
    Object handle(@NotNull String value, @NotNull Continuation<? super Unit> continuation);
}
