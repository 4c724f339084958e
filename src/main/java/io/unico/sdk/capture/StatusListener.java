/*
 * Receives status updates, either as a plain message or as an optional code with an optional
 * message.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatusListener {
    void onStatus(@NotNull String message);

    void onStatus(@Nullable Integer code, @Nullable String message);
}
