/*
 * Declares one loader method in the calling shape of a Kotlin suspend function.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Carrega as injeções do SDK. */
public interface SdkInjectionLoader {
    /**
     * The Object return carries either the result or the coroutine suspension marker, with the
     * LoadResult resuming through the continuation.
     */
    @Nullable
    Object loadInjections(@Nullable String accessToken, @NotNull Continuation<? super LoadResult<UnicoCheckLoaderloadSdkInjections12>> continuation);
}
