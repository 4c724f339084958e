/*
 * Declares two suspending loads, one for CaptureData and one for a String; each takes a
 * Continuation that receives the result and returns a nullable Object.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CaptureDataSource {
    @Nullable
    Object loadData(@NotNull Continuation<? super CaptureData> continuation);

    @Nullable
    Object loadText(@NotNull Continuation<? super String> continuation);
}
