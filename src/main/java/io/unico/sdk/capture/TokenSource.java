/*
 * Offers three Kotlin suspend-form calls: fetch a token string, fetch ConfigData, and request a
 * TokenRequestResult for a token and a name. Each call returns its value or a suspension marker.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TokenSource {
    @Nullable
    Object fetchToken(@NotNull Continuation<? super String> continuation);

    @Nullable
    Object fetchConfig(@NotNull Continuation<? super ConfigData> continuation);

    Object requestToken(@NotNull String token, @NotNull String name, @NotNull Continuation<? super TokenRequestResult> continuation);
}
