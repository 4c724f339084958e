/*
 * Declares a load call in Kotlin's continuation-passing suspend shape: it takes a nullable string
 * and a continuation of Unit, and returns a nullable Object.
 */
package io.unico.sdk.capture;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DataLoader {
    @Nullable
    Object load(@Nullable String s, @NotNull Continuation<? super Unit> c);
}
