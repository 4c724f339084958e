package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Supplies a token string, either immediately or through a suspending call.
 */
public interface TokenProvider {

    /**
     * Returns the token if it is already available, or null otherwise.
     */
    @Nullable
    String getToken();

    /**
     * Suspending call that produces the token.
     */
    @Nullable
    Object fetchToken(@NotNull Continuation<? super String> continuation);

}
