/*
 * Revokes using RequestParams in Kotlin suspend form, delivering a Response of String through the
 * continuation.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Revoker {
    @Nullable
    Object revoke(
            @NotNull RequestParams params,
            @NotNull Continuation<? super Response<String>> continuation
    );
}
