package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendFetcher {
    @Nullable
    public Object fetch(@NotNull Continuation<? super FetchResult> continuation);
}
