/*
 * Fetches a value of type R in Kotlin suspend form, returning the value or a suspension marker.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PaintSource<R> {
    @Nullable
    Object fetch(@NotNull Continuation<? super R> continuation);
}
