/*
 * Declares one operation that turns a non-null PayloadElement into a non-null Object.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface PayloadBuilder {
    @NotNull
    Object build(@NotNull PayloadElement elementData);
}
