/*
 * Contract for one capture session: it exposes a non-null session identifier, is set up from a
 * context, three strings and success and error callbacks, and can be released with or without
 * options.
 */
package io.unico.sdk.capture;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CaptureSession {
    @NotNull
    String getSessionId();

    /**
     * The options may be null; the no-argument release is a separate overload.
     */
    void release(@Nullable ReleaseOptions options);

    void initialize(@NotNull Context context, @NotNull String first, @NotNull String second, @NotNull String third, @NotNull Function0<Unit> onSuccess, @NotNull Function0<Unit> onError);

    void release();
}
