/*
 * Supplies a KeyedString on demand; the result is annotated non-null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface KeyedStringSource {
    @NotNull
    KeyedString get();
}
