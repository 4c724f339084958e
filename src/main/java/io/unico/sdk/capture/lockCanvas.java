/*
 * Declares one Kotlin suspend-style lookup that takes a string, a getMenuInflater value and a
 * reflected Type and delivers its nullable result through a Continuation.
 */
package io.unico.sdk.capture;

import java.lang.reflect.Type;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface lockCanvas {
    @Nullable
    Object setY(@NotNull String str, @NotNull getMenuInflater params, @NotNull Type type, @NotNull Continuation<Object> continuation);
}
