/*
 * Suspending request with two strings, resumed with a CallResult holding a string through the
 * continuation.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TextRequester {
   @Nullable
   Object request(@NotNull String first, @NotNull String second, @NotNull Continuation<? super CallResult<String>> continuation);
}
