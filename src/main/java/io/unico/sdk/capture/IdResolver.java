package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IdResolver {

    /**
     * Resolves the given name to an integer, or null.
     *
     * @param name the name to resolve
     */
    @Nullable
    Integer resolve(@NotNull String name);

}
