/*
 * Exposes a lookup taking a selfie token and a blob token, shaped as a Kotlin suspend function
 * that reports an Outcome of LookupResponse.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RemoteLookup {
    /**
     * Returns the result directly or a suspension marker, in which case the result is delivered
     * later through the continuation.
     */
    @Nullable
    public Object lookup(@NotNull String selfieToken, @NotNull String blobToken,
                         @NotNull Continuation<? super Outcome<LookupResponse>> continuation);
}
