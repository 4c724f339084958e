/*
 * Produces a String in Kotlin suspend form, returning it or a suspension marker.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StringProvider {
    @Nullable
    Object provide(@NotNull Continuation<? super String> continuation);
}
