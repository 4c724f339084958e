/*
 * Map-like lookup; get may return null, put rejects null values by annotation.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Store {
    @Nullable
    Object get(@NotNull String key);

    void put(@NotNull String key, @NotNull Object value);
}
