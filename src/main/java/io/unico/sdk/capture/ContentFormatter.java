/*
 * Turns formattable content into a string that is never null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface ContentFormatter {
   @NotNull
   String format(@NotNull FormattableContent content);
}
