/*
 * Single boolean query that reports whether something is enabled.
 */
package io.unico.sdk.capture;

public interface EnabledFlag {
   boolean isEnabled();
}
