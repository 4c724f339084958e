/*
 * Receives either a CaptureResult or a text message, through separate callbacks.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface ResultListener {
    void onResult(@NotNull CaptureResult result);

    void onMessage(@NotNull String message);
}
