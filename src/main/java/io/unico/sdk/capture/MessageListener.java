/*
 * Listener for plain text messages and for Token objects.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface MessageListener {
    void onMessage(@NotNull String message);

    void onToken(@NotNull Token token);
}
