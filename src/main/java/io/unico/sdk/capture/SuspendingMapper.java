/*
 * Suspend-style mapping from a P parameter to an R result via the continuation.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendingMapper<P, R> {
    @Nullable
    Object map(P param, @NotNull Continuation<? super R> continuation);
}
