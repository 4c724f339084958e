/*
 * Updates from UpdateParams and delivers a Kotlin Result of Boolean through the continuation, in
 * Kotlin suspend-function form.
 */
package io.unico.sdk.capture;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AsyncUpdater {
    @Nullable
    Object update(
            @NotNull UpdateParams params,
            @NotNull Continuation<? super Result<Boolean>> continuation
    );
}
