/*
 * Maps a non-null string to a string that may be null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StringTransform {
    @Nullable
    String transform(@NotNull String input);
}
