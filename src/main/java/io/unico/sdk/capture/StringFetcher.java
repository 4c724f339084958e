/*
 * Fetches a String in Kotlin suspend form; the value arrives through the continuation.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StringFetcher {
    @Nullable
    Object fetchString(@NotNull Continuation<? super String> continuation);
}
