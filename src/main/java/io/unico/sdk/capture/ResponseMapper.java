/*
 * Maps a raw response to a mapped response that is never null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface ResponseMapper {
   @NotNull
   MappedResponse map(@NotNull RawResponse response);
}
