/*
 * Listener that receives one non-null CaptureEvent for each call.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface EventListener {
    void onEvent(@NotNull CaptureEvent event);
}
