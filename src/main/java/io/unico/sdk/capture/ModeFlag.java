/*
 * Single boolean query that reports whether a mode is active.
 */
package io.unico.sdk.capture;

public interface ModeFlag {
   boolean isActive();
}
