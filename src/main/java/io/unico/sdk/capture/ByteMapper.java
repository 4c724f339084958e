/*
 * Maps a non-null ByteRequest to a non-null ByteResponse through one method.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface ByteMapper {
    @NotNull
    ByteResponse map(@NotNull ByteRequest request);
}
