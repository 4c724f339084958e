/*
 * Suspending call with no arguments that produces a FetchedStatus through the given continuation.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatusFetcher {
   @Nullable
   Object fetchStatus(@NotNull Continuation<? super FetchedStatus> continuation);
}
