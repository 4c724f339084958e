/*
 * Suspend-style fetch; a SourceResult reaches the continuation or comes back directly.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendingSource {
    @Nullable
    Object fetch(@NotNull Continuation<? super SourceResult> continuation);
}
