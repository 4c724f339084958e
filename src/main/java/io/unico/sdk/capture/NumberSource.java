/*
 * Supplies a Double that may be null when no number is available.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.Nullable;

public interface NumberSource {
    @Nullable
    Double getNumber();
}
