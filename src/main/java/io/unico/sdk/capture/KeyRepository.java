/*
 * Loads data for one key in Kotlin suspend form; the Outcome result arrives through the
 * continuation.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KeyRepository {
    @Nullable
    Object load(
            @NotNull String key,
            @NotNull Continuation<? super Outcome<UnicoCheckLoaderloadSdkInjections12>> continuation
    );
}
