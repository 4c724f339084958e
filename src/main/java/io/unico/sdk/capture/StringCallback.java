/*
 * Single-method callback that receives one nullable string, called certificates.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.Nullable;

public interface StringCallback {
    void invoke(@Nullable String certificates);
}
