package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendLoader {
    @Nullable
    public Object load(@NotNull Continuation<? super LoadResult> continuation);
}
