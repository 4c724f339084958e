/*
 * Issues a request from three strings in suspend form, resuming with a Response carrying a
 * ResponsePayload.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RemoteRequester {
    @Nullable
    Object request(@NotNull String first, @NotNull String second, @NotNull String third, @NotNull Continuation<? super Response<ResponsePayload>> continuation);
}
