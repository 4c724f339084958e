/*
 * Gives a Boolean that may be null and accepts an optional CollapseListener.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.Nullable;

public interface OptionalBooleanSource {
    @Nullable
    Boolean getValue();

    boolean accept(@Nullable CollapseListener listener);
}
