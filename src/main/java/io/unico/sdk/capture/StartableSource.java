/*
 * Provides a source handle and a suspending fetch that yields a SourceResult. Under Kotlin's
 * suspend convention, the Object that fetch returns is either the result or the suspension marker.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StartableSource {
    @NotNull
    public SourceHandle getHandle();

    @Nullable
    public Object fetch(@NotNull Continuation<? super SourceResult> continuation);
}
