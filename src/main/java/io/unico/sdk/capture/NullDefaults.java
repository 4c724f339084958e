/*
 * Null fallbacks: a null Boolean becomes false, and a null String becomes the boxed Boolean false,
 * which is why that method returns Object.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NullDefaults {
    public static final boolean booleanOrFalse(@Nullable Boolean value) {
        if (value != null) {
            return value.booleanValue();
        }
        return false;
    }

    @NotNull
    public static final Object stringOrFalse(@Nullable String text) {
        return text == null ? false : text;
    }
}
