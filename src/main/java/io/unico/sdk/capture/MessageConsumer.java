/*
 * Receives one message per call; the message may be null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.Nullable;

public interface MessageConsumer {
    void accept(@Nullable String message);
}
