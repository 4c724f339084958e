/*
 * Suspend-style load of two non-null strings; the continuation receives a LoadResult wrapping a
 * TextValue.
 */
package io.unico.sdk.capture;

import app.text.TextValue;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendingLoader {
    @Nullable
    Object load(@NotNull String first, @NotNull String second, @NotNull Continuation<? super LoadResult<TextValue>> continuation);
}
