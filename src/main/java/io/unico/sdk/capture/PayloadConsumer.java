/*
 * Receives a non-null Payload to process and returns nothing to the caller.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface PayloadConsumer {
    public void consume(@NotNull Payload payload);
}
