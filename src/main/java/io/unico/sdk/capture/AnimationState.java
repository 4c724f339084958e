/*
 * Declares one check that reports whether something is currently running.
 */
package io.unico.sdk.capture;

public interface AnimationState {
    boolean isRunning();
}
