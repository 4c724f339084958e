/*
 * Declares one parameterless boolean method, isReady, for implementers to answer.
 */
package io.unico.sdk.capture;

public interface ReadyCheck {
    boolean isReady();
}
