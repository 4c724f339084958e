/*
 * Loads a Response of UnicoCheckCameraOpenerSelfie from RequestParams in Kotlin suspend form, so
 * load returns the value or a suspension marker.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AsyncLoader {
    @Nullable
    Object load(
            @NotNull RequestParams params,
            @NotNull Continuation<? super Response<UnicoCheckCameraOpenerSelfie>> continuation
    );
}
