/*
 * Suspending load of SDK injections for a nullable key, with the CallResult delivered through the
 * continuation.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SdkInjectionsDataSource {
   @Nullable
   Object loadInjections(@Nullable String key, @NotNull Continuation<? super CallResult<SdkInjections>> continuation);
}
