/*
 * Key-value node; get's type T is chosen by the caller, unchecked.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FocusNode {
    <T> void put(@NotNull String key, T value);

    @Nullable
    <T> T get(@NotNull String key);
}
