/*
 * Supplies a non-null split context, name, string pair and tag label, and can be reset.
 */
package io.unico.sdk.capture;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Profile {
    @NotNull
    SplitContext splitContext();

    @NotNull
    String name();

    /**
     * The choice may be null, yet the returned pair is non-null.
     */
    @NotNull
    Pair<String, String> pair(@Nullable Choice choice);

    @NotNull
    String label(@NotNull Tag tag);

    void reset();
}
