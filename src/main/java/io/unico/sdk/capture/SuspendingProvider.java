/*
 * Suspend-style provider; a ProviderResult reaches the continuation or comes back directly.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendingProvider {
    @Nullable
    Object provide(@NotNull Continuation<? super ProviderResult> continuation);
}
