/*
 * Fetches a FetchedState in Kotlin suspend form; the value arrives through the continuation.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StateFetcher {
    @Nullable
    Object fetchState(@NotNull Continuation<? super FetchedState> continuation);
}
