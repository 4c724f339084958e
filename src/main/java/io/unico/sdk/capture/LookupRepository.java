/*
 * Looks up a LookupPayload by key in suspend form, delivered wrapped in an Outcome.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LookupRepository {
    @Nullable
    Object lookup(@NotNull String key, @NotNull Continuation<? super Outcome<LookupPayload>> continuation);
}
