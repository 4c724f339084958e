/*
 * Suspending fetch of SDK injections for a key that is never null, resumed with a CallResult
 * through the continuation.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SdkInjectionsRepository {
   @Nullable
   Object fetchInjections(@NotNull String key, @NotNull Continuation<? super CallResult<SdkInjections>> continuation);
}
