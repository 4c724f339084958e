/*
 * Contract for a liveness engine. Callers set a localization code and initialize it with a
 * context, license sources, an identifier and a listener that is told the license payload status.
 * They pass capture errors to handleError and free it with release; the interface itself enforces
 * no call order.
 */
package io.unico.sdk.capture;

import android.content.Context;

import io.unico.liveness.sdk.core.StatusListener;
import io.unico.liveness.sdk.core.model.OzLocalizationCode;
import io.unico.liveness.sdk.security.LicenseSource;
import io.unico.liveness.sdk.security.model.LicensePayload;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LivenessEngine {
    void setLocalizationCode(@NotNull OzLocalizationCode localizationCode);

    void release();

    /**
     * The status listener is typed to LicensePayload, so initialization reports the outcome of
     * reading the given license sources through it.
     */
    void initialize(@NotNull Context context, @NotNull List<? extends LicenseSource> licenseSources, @NotNull String identifier, @NotNull StatusListener<LicensePayload> statusListener);

    void handleError(@NotNull CaptureError error);
}
