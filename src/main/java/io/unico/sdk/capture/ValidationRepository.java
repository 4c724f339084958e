/*
 * Validates two strings in suspend form, resuming the continuation with an Outcome holding a
 * ValidationPayload.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ValidationRepository {
    @Nullable
    Object validate(@NotNull String first, @NotNull String second, @NotNull Continuation<? super Outcome<ValidationPayload>> continuation);
}
