/*
 * Combines two non-null strings into one result string, which may be null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PairResolver {
    @Nullable
    public String resolve(@NotNull String first, @NotNull String second);
}
