/*
 * Generic suspend-style call; the continuation receives the R result when it does not finish at
 * once.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendingCall<R> {
    @Nullable
    Object call(@NotNull Continuation<? super R> continuation);
}
