/*
 * Supplies a non-null title string.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface TitleProvider {
    @NotNull
    String getTitle();
}
