/*
 * Stores string values under string keys and reads them back; get may return null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KeyValueStore {
    public void put(@NotNull String key, @NotNull String value);

    @Nullable
    public String get(@NotNull String key);
}
