package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface CaptureCallbacks {

    void onOutcome(@NotNull CaptureOutcome outcome);

    void onStatus(@NotNull CaptureStatus status);
}
