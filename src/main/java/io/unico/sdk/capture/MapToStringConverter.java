/*
 * Declares a conversion from a non-null map with Object keys and any values to a non-null String.
 */
package io.unico.sdk.capture;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface MapToStringConverter {
    @NotNull
    String convert(@NotNull Map<Object, ?> map);
}
