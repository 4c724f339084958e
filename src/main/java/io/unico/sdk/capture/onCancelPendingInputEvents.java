/*
 * Declares one boolean check over a string and a map with Object keys.
 */
package io.unico.sdk.capture;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface onCancelPendingInputEvents {
    boolean setX(@NotNull String str, @NotNull Map<Object, ? extends Object> map);
}
