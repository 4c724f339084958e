package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TokenSource {
    @Nullable
    Object fetchToken(@NotNull Continuation<? super String> continuation);

    @Nullable
    Object fetchConfig(@NotNull Continuation<? super ConfigData> continuation);
}
