package io.unico.sdk.capture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CaptureCallbacks {

    void onOutcome(@NotNull CaptureOutcome outcome);

    void onStatus(@NotNull CaptureStatus status);

    /** Hands the capture screen's outcome on; {@code onDelivered} runs once it is handed on (the screen closes). */
    void deliverResult(@NotNull CaptureOutcome outcome, @Nullable LivenessData data, @NotNull Function0<Unit> onDelivered);

    default void deliverResult(@NotNull CaptureOutcome outcome, @Nullable LivenessData data) {
        deliverResult(outcome, data, () -> Unit.INSTANCE);
    }

    void onPredict(boolean predicted);

    void getEncrypted(@NotNull EncryptionRequest request, @NotNull EncryptedResultListener listener);

    void onActivityDestroyed();
}
