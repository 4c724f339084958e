/*
 * Supplies one string, never null, on each call.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface TextProvider {
   @NotNull
   String getText();
}
