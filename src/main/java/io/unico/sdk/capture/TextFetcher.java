/*
 * Shaped as a Kotlin suspend function that produces a String through the given continuation when
 * it does not return it directly.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TextFetcher {
    @Nullable
    public Object fetchText(@NotNull Continuation<? super String> continuation);
}
