/*
 * Loads UnicoCheckLoaderloadSdkInjections12 for a locale string, wrapped in a Kotlin Result and
 * delivered through the continuation in suspend form.
 */
package io.unico.sdk.capture;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SdkLoaderSource {
    @Nullable
    Object load(
            @NotNull String locale,
            @NotNull Continuation<? super Result<UnicoCheckLoaderloadSdkInjections12>> continuation
    );
}
