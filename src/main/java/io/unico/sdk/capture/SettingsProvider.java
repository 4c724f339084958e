/*
 * Supplies the CaptureSettings in use, annotated as never null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface SettingsProvider {
    @NotNull
    CaptureSettings getSettings();
}
