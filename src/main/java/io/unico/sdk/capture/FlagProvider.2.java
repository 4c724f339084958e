/*
 * Declares a single check of whether a flag is enabled.
 */
package io.unico.sdk.capture;

public interface FlagProvider {
    boolean isEnabled();
}
